// Stand-in de la biblioteca gwt del fabricante: excepción de cliente GWT, serializable por RPC.
package ar.gov.drabevik.gwt.client.excepciones;

import com.google.gwt.user.client.rpc.IsSerializable;

public class GWT_ExcepcionNoExiste extends Exception implements IsSerializable
{
	public GWT_ExcepcionNoExiste()
	{
	}

	public GWT_ExcepcionNoExiste(String mensaje)
	{
		super(mensaje);
	}

	/**
	 * Solo el mensaje de la causa viaja al cliente.
	 */
	public GWT_ExcepcionNoExiste(Throwable causa)
	{
		super(causa.getMessage());
	}
}
