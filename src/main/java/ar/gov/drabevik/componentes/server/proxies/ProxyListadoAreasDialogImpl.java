/*
 * Looks up active areas whose code or name matches the user's text, without authenticating the
 * caller.
 */
package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.genericos.basicos.Sanitizador;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

public class ProxyListadoAreasDialogImpl extends ProxyConsultasBDDialogImpl {
	
	private static final long serialVersionUID = -6479682138998772718L;

	@Override
	protected void armar_query(String[] parametros) {
		// Only the first parameter is used, so an empty array fails here. Its sanitized text is
		// matched case-insensitively (~*) against both codep and nombre.
		String patron = Sanitizador.sanitizar(parametros[0]);
		query = "SELECT DISTINCT nombre FROM sso.areas WHERE sso.no(baja_fisica) AND activo" +
				" AND (codep~*'" + patron + "' OR nombre~*'" + patron + "')";
	}
	
	
	@Override
	public String[] obtenerDatosConsulta(String[] parametros) throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado {
		return obtenerDatosConsulta(parametros, false);
	}

}
