/*
 * Serializable carrier pairing a progress value and a message with a typed result, returned by
 * ProxyControlProgreso for a given id. Fields are set only through the constructor; the
 * no-argument form leaves them null.
 */
package ar.gov.drabevik.componentes.client.datos;

import java.io.Serializable;

public class DatosControlProgreso<T> implements Serializable
{
    private static final long serialVersionUID = -8246000127493170969L;

    private Integer progreso;
    private String mensaje;
    private T resultado;

    public DatosControlProgreso()
    {
    }

    public DatosControlProgreso(Integer progreso, String mensaje, T resultado)
    {
        this.progreso = progreso;
        this.mensaje = mensaje;
        this.resultado = resultado;
    }

    public Integer obtener_progreso () { return progreso; }
    public String obtener_mensaje   () { return mensaje; }
    public T obtener_resultado   () { return resultado; }
}
