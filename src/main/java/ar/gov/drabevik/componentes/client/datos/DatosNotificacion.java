/*
 * Mutable serializable record of one notification: numeric id, originating application, level,
 * detail text, a date kept as a String, and a resolved flag. It can be built empty and filled
 * through the cambiar_ setters, or filled at once through the full constructor; getters return the
 * fields unchanged.
 */
package ar.gov.drabevik.componentes.client.datos;

import java.io.Serializable;

public class DatosNotificacion implements Serializable
{
	private static final long serialVersionUID = 93888961175099994L;
	
    private int id;
	private String aplicacion;
	private String nivel;
	private String detalle;
	private String fecha;
    private boolean resuelto;

    /**
     * Leaves id 0, resolved false and every String field null until setters run.
     */
    public DatosNotificacion()
    {
    }

    public DatosNotificacion(int id,
    						 String aplicacion,
                             String nivel,
                             String detalle,
                             String fecha,
                             boolean resuelta)
    {
        this.id = id;
    	this.aplicacion = aplicacion;
        this.nivel = nivel;
        this.detalle = detalle;
        this.fecha = fecha;
        this.resuelto = resuelta;
    }

    public int 		 obtener_id         () { return this.id; }
	public String 	 obtener_aplicacion () { return this.aplicacion; }
    public String 	 obtener_nivel      () { return this.nivel; }
    public String 	 obtener_detalle    () { return this.detalle; }
    public String 	 obtener_fecha      () { return this.fecha; }
    /**
     * The resolved flag is read through esta_resuelta and written through cambiar_resuelta, though
     * the field is named resuelto.
     */
    public boolean 	 esta_resuelta      () { return this.resuelto; }
    
	public void cambiar_id		   (int id)                { this.id = id; }
	public void cambiar_aplicacion (String aplicacion)     { this.aplicacion = aplicacion; }
	public void cambiar_nivel 	   (String nivel)          { this.nivel = nivel; }
	public void cambiar_detalle    (String detalle)        { this.detalle = detalle; }
    public void cambiar_fecha 	   (String fecha)          { this.fecha = fecha; }
	public void cambiar_resuelta   (boolean resolucion)    { this.resuelto = resolucion; }
}
