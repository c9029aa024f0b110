package ar.gov.drabevik.componentes.server.clases;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;
import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.basicos.LectorConfiguracion;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.bd.HashMapSQL;
import ar.gov.drabevik.genericos.bd.PersistenteEnBD;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.entidades.Usuario;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoExiste;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoVacio;
import ar.gov.drabevik.genericos.excepciones.ExcepcionYaExiste;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;

/**
 * One history entry: date, message and author, linked to a business object through id_obj. The
 * table and link column come from configuration.
 */
public class ItemHistorial extends PersistenteEnBD
{
    /**
     * Static, so every constructor rewrites them for all instances. All instances use what the
     * latest constructed one read.
     */
    private static String TABLA;
    private static String nombre_campo_id;
    private int id_obj;
    private Fecha fecha;
    private String comentario;
    private Usuario autor;

    public ItemHistorial()
    {
        TABLA = LectorConfiguracion.obtener_valor("tabla_historial");
        nombre_campo_id = LectorConfiguracion.obtener_valor("nombre_campo_id");
    }

    public ItemHistorial(int id, Fecha fecha, String comentario, Usuario autor)
    {
        TABLA = LectorConfiguracion.obtener_valor("tabla_historial");
        nombre_campo_id = LectorConfiguracion.obtener_valor("nombre_campo_id");
        this.id_obj = id;
        this.fecha = fecha;
        this.comentario = comentario;
        this.autor = autor;
    }

    /**
     * Crea un nuevo item de historial con los valores cargados en la base de
     * datos.
     */
    public ItemHistorial(ConexionBD con, int id) throws ExcepcionBD, ExcepcionNoExiste
    {
        TABLA = LectorConfiguracion.obtener_valor("tabla_historial");
        nombre_campo_id = LectorConfiguracion.obtener_valor("nombre_campo_id");

        String query = "SELECT h.id, h." + nombre_campo_id + ", h.fecha, h.mensaje, "
                + "h.id_autor FROM " + TABLA + " h " + "WHERE h.id=" + id;

        ResultSet rs = con.select(query);

        try
        {
            // An id with no row gives ExcepcionNoExiste. Historial turns this into
            // ExcepcionInconsistenciaBD.
            if (!rs.next())
            {
                throw new ExcepcionNoExiste("El ítem historial con id " + id);
            }

            cargar_persistente_sin_baja_fisica(rs);
            this.id_obj = rs.getInt(nombre_campo_id);
            this.comentario = rs.getString("mensaje");
            // The stored date is parsed from text. A value Fecha cannot parse is reported as
            // ExcepcionBug, not as a database error.
            this.fecha = new Fecha(rs.getString("fecha"));
            // Loading the author costs a further query per item.
            this.autor = new Usuario(con, rs.getInt("id_autor"), false, false);

        }
        catch (ParseException e)
        {
            throw new ExcepcionBug(e.getMessage());
        }
        catch (SQLException e)
        {
            throw new ExcepcionBD(e);
        }
        // Marks the item as loaded, so grabar skips it unless it is later modified.
        no_es_nuevo();
    }

    /**
     * Indica el ID del objeto del cual depende el item. Este método debe ser
     * invocado antes de llamar a grabar si el id del objeto de negocio
     * dependiente no es conocido al momento de creación del item.
     */
    public void notificar_id(int id)
    {
        esta_vivo();
        this.id_obj = id;
    }

    /**
     * Devuelve el ID del objeto al cual el item corresponde.
     */
    public int obtener_id_objeto()
    {
        esta_vivo();
        return id_obj;
    }

    /**
     * No hace nada: los items de historial no se dan de baja.
     */
    public void baja_fisica(ConexionBD con, ContextoDeSeguridad cs) throws ExcepcionBD,
            ExcepcionNoVacio
    {
    }

    /**
     * Graba el item de historial en la base de datos si es nuevo o fue
     * modificado. Falla si no se notificó la id del objeto al cual pertenece.
     */
    public void grabar(ConexionBD con, ContextoDeSeguridad cs) throws ExcepcionBD,
            ExcepcionYaExiste
    {
        esta_vivo();

        if (fue_modificado() || es_nuevo())
        {
            // para grabarlo tenemos la id del objeto?
            if (id_obj == 0)
            {
                throw new ExcepcionBug("No se notificó el id del elemento.");
            }

            HashMapSQL lista_campos = new HashMapSQL();

            // Stored as date text, a space, then time text.
            lista_campos.put("fecha", fecha.obtener_string_fecha() + " "
                    + fecha.obtener_string_hora());
            lista_campos.put("mensaje", comentario);
            lista_campos.put("id_autor", autor.obtener_id());
            lista_campos.put(nombre_campo_id, id_obj);

            // es_nuevo() picks insert or update. The "id=" clause targets the update. The returned
            // id replaces the current one, so a new item learns its id here.
            id = grabar(con, cs, lista_campos, TABLA, TABLA, es_nuevo(), "id=" + id, id);

            // Clears the new/modified state, so a second grabar with no changes does nothing.
            grabado();
        }
    }

    /**
     * Devolver un objeto de transferencia para un item de historial.
     * 
     * @return el objeto de transferencia
     */
    public DatosItemHistorial obtener_datos_item()
    {
        DatosItemHistorial ret = new DatosItemHistorial();
        ret.cambiar_id_objeto(id_obj);
        ret.cambiar_autor(autor.obtener_login());
        // Only the date part is sent; the time is dropped.
        ret.cambiar_fecha(fecha.obtener_string_fecha());
        ret.cambiar_mensaje(comentario);
        return ret;
    }
}
