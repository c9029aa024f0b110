/*
 * Lists physical locations whose name matches the user's text, without authenticating the caller.
 */
package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.genericos.basicos.Sanitizador;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

public class ProxyListadoUbicacionesDialogImpl extends ProxyConsultasBDDialogImpl {
	
	private static final long serialVersionUID = -6479682138998772718L;

	@Override
	protected void armar_query(String[] parametros) {
		// The sanitized first parameter is used as a case-insensitive regular expression on
		// nombre. With no DISTINCT, repeated names come back repeated.
		query = "SELECT nombre FROM public.ubicaciones_fisicas_propias" +
				" WHERE nombre~*'" + Sanitizador.sanitizar(parametros[0]) + "'";
		
	}
	
	
	@Override
	public String[] obtenerDatosConsulta(String[] parametros) throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado {
		return obtenerDatosConsulta(parametros, false);
	}

}
