package ar.gov.drabevik.componentes.server.clases;

import ar.gov.drabevik.componentes.client.clases.Ambito;
import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.basicos.IP;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoAutorizado;
import ar.gov.drabevik.genericos.sistema.ManejadorDeCookies;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoExiste;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Security context that also carries the Ambito read from the "ambito" cookie, so that the ambito
 * becomes part of the generated token.
 */
public class ContextoDeSeguridadCA extends ContextoDeSeguridad
{

    private Ambito ambito;

    /**
     * Crea un nuevo ContextoDeSeguridadCA utilizando las cookies de pedido como fuentes de datos.
     */
    public ContextoDeSeguridadCA(HttpServletRequest pedido, String aplicacion)
            throws ExcepcionNoAutorizado
    {
        super(pedido, aplicacion);

        Cookie[] cookies = pedido.getCookies();

        String cookie_ambito = ManejadorDeCookies.buscar_cookie(cookies, "ambito");
        // A missing cookie is treated as unauthorized. A cookie whose name maps to no Ambito is
        // reported as ExcepcionBug instead.
        if (cookie_ambito == null)
            throw new ExcepcionNoAutorizado("Cookie ausente (ambito)");

        try {
            this.ambito = Ambito.mapear_por_nombre(cookie_ambito);
        }
        catch (GWT_ExcepcionNoExiste ex) {
            throw new ExcepcionBug("No existe un ámbito con id " + cookie_ambito);
        }

        this.aplicacion = aplicacion;
    }

    /**
     * Crea un contexto de seguridad a partir de los valores dados.
     *
     * @param login El nombre de usuario
     * @param fecha La fecha de creación
     * @param ip La dirección ip desde dónde se creó el contexto de seguridad
     * @param aplicacion El código de la aplicación para la cual este contexto de seguridad es
     *        aplicable
     * @param duracion La duración de validez de este contexto de seguridad
     * @param ambito para qué ámbito se creó el contexto
     */
    public ContextoDeSeguridadCA(String login, Fecha fecha, IP ip, String aplicacion,
            int duracion, Ambito ambito)
    {
        super(login, fecha, ip, aplicacion, duracion);
        this.ambito = ambito;
    }

    
    /**
     * Crea un ContextoDeSeguridadCA a partir de un ContextoDeSeguridad
     * @param cs
     * @param ambito
     */
    public ContextoDeSeguridadCA(ContextoDeSeguridad cs, Ambito ambito)
    {
        super(cs);
        this.ambito = ambito;
    }

    /**
     * @return el ámbito
     */
    public Ambito obtener_ambito()
    {
        return ambito;
    }

    /**
     * The ambito goes last, after login, ip, date and duration. Tokens for the same user and time
     * therefore differ per ambito, and reordering these fields changes every token. ambito must be
     * non-null here.
     */
    public String generar_token(byte[] salt)
    {
        return super.generar_token(salt,
                                   (new String[] { login, ip.toString(), fecha.toString(),
                                           Integer.toString(duracion),
                                           ambito.toString() }));
    }
}
