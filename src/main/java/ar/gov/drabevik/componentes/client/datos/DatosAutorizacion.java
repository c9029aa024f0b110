package ar.gov.drabevik.componentes.client.datos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Respuesta del control del token de una pantalla: si el pedido está autenticado, si además está
 * autorizado y con qué login.
 */
public class DatosAutorizacion implements IsSerializable
{
	protected boolean autenticado;
	protected boolean autorizado;
	protected String  login;

	public DatosAutorizacion ()
	{
	}

	public DatosAutorizacion (boolean autenticado, boolean autorizado, String login)
	{
		this.autenticado = autenticado;
		this.autorizado  = autorizado;
		this.login       = login;
	}

	public boolean esta_autenticado() { return this.autenticado; }
	public boolean esta_autorizado () { return this.autorizado; }
	public String  obtener_login   () { return this.login; }
}
