/*
 * RPC contract that extends the authorization check and sends a String array, receiving a String
 * array or, through the multiple form, an array of arrays.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

public interface ProxyConsultasBDDialog extends ProxyPantallaDRABEVIK
{
	public abstract String[] obtenerDatosConsulta(String[] datos) throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado;
	public abstract String[][] obtenerDatosConsultaMultiple(String[] datos) throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado;
}
