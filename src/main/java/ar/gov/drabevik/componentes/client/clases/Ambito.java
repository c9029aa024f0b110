/*
 * Three scopes, each with a fixed numeric id from 1 to 3, plus lookups from an id or an exact
 * constant name back to a constant; unknown input throws GWT_ExcepcionNoExiste. IsSerializable
 * lets the values cross GWT RPC.
 */
package ar.gov.drabevik.componentes.client.clases;

import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoExiste;

import com.google.gwt.user.client.rpc.IsSerializable;

public enum Ambito implements IsSerializable
{
	PAHAC       (1),
	SIC         (2),
	AGRI        (3);	
	
	private final int id;
	
	Ambito (int i) { this.id = i; }
	
	public int obtener_id() { return this.id; }

   	public static Ambito mapear (int id) throws GWT_ExcepcionNoExiste
	{
		switch (id)
		{
			case 1: return Ambito.PAHAC;
			case 2: return Ambito.SIC;
			case 3: return Ambito.AGRI;
			default: throw new GWT_ExcepcionNoExiste("No existe mapeo para el id " + id + ".");
		}
	}
   	
   	/**
   	 * Matching is case-sensitive, so "sic" throws; a null nombre throws NullPointerException
   	 * instead.
   	 */
   	public static Ambito mapear_por_nombre (String nombre) throws GWT_ExcepcionNoExiste
	{
   		if (nombre.equals("PAHAC"))
   		{
   			return Ambito.PAHAC;
   		}
   		if (nombre.equals("SIC"))
   		{
   			return Ambito.SIC;
   		}
   		if (nombre.equals("AGRI"))
   		{
			return Ambito.AGRI;
   		}		
			throw new GWT_ExcepcionNoExiste("No existe mapeo para el nombre " + nombre + ".");
	}
}
