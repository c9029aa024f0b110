/*
 * Mutable bean for one history entry tied to an object id, exchanged through ProxyHistorial both
 * as a list element and as the item to add. Accessors read and write the fields directly.
 */
package ar.gov.drabevik.componentes.client.datos;

import com.google.gwt.user.client.rpc.IsSerializable;

public class DatosItemHistorial implements IsSerializable
{
	protected String autor;
	protected String fecha;
	protected String mensaje;
	protected int    id_obj;
	protected String trailer;

	/**
	 * Starts with an empty message and id 0, while author, date and trailer stay null.
	 */
	public DatosItemHistorial ()
	{
		this.autor   = null;
		this.fecha   = null;
		this.mensaje = "";
		this.id_obj  = 0;
	}

	public String obtener_autor  () { return this.autor; }
	public void   cambiar_autor  (String a)	{ this.autor = a; }
	public String obtener_fecha  () { return this.fecha; }
	public void   cambiar_fecha  (String f)	{ this.fecha = f; }
	public String obtener_mensaje() { return this.mensaje; }
	public void   cambiar_mensaje(String m) { this.mensaje = m; }
	public int    obtener_id_objeto()     { return this.id_obj; 	}
	public void   cambiar_id_objeto(int id) { this.id_obj = id; }
	public String obtener_trailer() { return this.trailer; }
	public void   cambiar_trailer(String t) { this.trailer = t; }
}
