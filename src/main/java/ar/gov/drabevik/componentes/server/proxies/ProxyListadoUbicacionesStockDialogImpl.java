/*
 * Builds a building listing query for a dialog, matching the first parameter, passed through
 * Sanitizador, as a case-insensitive PostgreSQL regular expression against building names, then
 * runs it through the inherited query method.
 */
package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.genericos.basicos.Sanitizador;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

public class ProxyListadoUbicacionesStockDialogImpl extends ProxyConsultasBDDialogImpl 
{

	private static final long serialVersionUID = -615285374783831496L;

	@Override
	protected void armar_query(String[] parametros) 
	{
		// Only parametros[0] is read, so an empty array throws before query is set.
		query="SELECT nombre, direccion, ambito FROM interfaz_stock.edificios WHERE nombre~*'"+Sanitizador.sanitizar(parametros[0])+"'";
	}

	@Override
	public String[] obtenerDatosConsulta(String[] parametros) throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado 
	{
		return obtenerDatosConsulta(parametros, true);
	}
}
