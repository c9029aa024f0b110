/*
 * Builds a user search query for a dialog, joining logins to their people and matching the first
 * parameter as a case-insensitive regular expression against the full name or the login.
 */
package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.genericos.basicos.Sanitizador;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

public class ProxyListadoUsuariosDialogImpl extends ProxyConsultasBDDialogImpl 
{

	private static final long serialVersionUID = 3591183515267395326L;

	@Override
	protected void armar_query(String[] parametros) 
	{
		// Sanitized once and reused, so both conditions test the same text.
		String patron = Sanitizador.sanitizar(parametros[0]) ;
		// Full name joins nombres, a space and apellidos, so a pattern like 'Ana P' can span both
		// columns.
		query="SELECT u.login, p.nombres, p.apellidos FROM sso.usuarios_sin_password u, sso.personas p "+
		 	"WHERE u.id_persona=p.id AND ((p.nombres || ' ' || p.apellidos)~*'"+patron+"' OR u.login~*'"+patron+"')";
	}

	@Override
	public String[] obtenerDatosConsulta(String[] parametros) throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado 
	{
		return obtenerDatosConsulta(parametros, true);
	}
}
