package ar.gov.drabevik.ejemplo.server;

import ar.gov.drabevik.componentes.server.proxies.ProxyHistorialImpl;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionRuntime;

/**
 * El historial de los casos de soporte del ejemplo: verlo y agregarle ítems pide haber ingresado.
 */
public class ProxyHistorialEjemplo extends ProxyHistorialImpl
{
	private static final long serialVersionUID = 1L;

	protected ContextoDeSeguridad autenticar_y_autorizar_vista(ConexionBD con)
	{
		try
		{
			return autenticar_ya_logueado(con);
		}
		catch (Exception ex)
		{
			throw new GWT_ExcepcionRuntime(ex);
		}
	}

	protected ContextoDeSeguridad autenticar_y_autorizar_carga(ConexionBD con)
	{
		return autenticar_y_autorizar_vista(con);
	}
}
