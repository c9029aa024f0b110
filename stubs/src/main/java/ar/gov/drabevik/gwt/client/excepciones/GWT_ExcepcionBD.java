// Stand-in de la biblioteca gwt del fabricante: excepción de cliente GWT, serializable por RPC.
package ar.gov.drabevik.gwt.client.excepciones;

import com.google.gwt.user.client.rpc.IsSerializable;

public class GWT_ExcepcionBD extends Exception implements IsSerializable
{
	public GWT_ExcepcionBD()
	{
	}

	public GWT_ExcepcionBD(String mensaje)
	{
		super(mensaje);
	}

	/**
	 * Solo el mensaje de la causa viaja al cliente.
	 */
	public GWT_ExcepcionBD(Throwable causa)
	{
		super(causa.getMessage());
	}
}
