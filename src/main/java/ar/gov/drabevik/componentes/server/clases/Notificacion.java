/*
 * Maps one row of public.notificaciones, with its application, level, detail, date and resolved
 * flag, to an object persisted through PersistenteEnBD. An instance is loaded in one of two ways:
 * by id with its own query, or from the current row of a ResultSet that the caller owns. Both ways
 * fill the fields in completar_notificacion and then mark the object as not new. grabar writes
 * only new or modified objects, through the inherited grabar, and keeps the id that call returns.
 * Nivel converts between its constants and the numbers stored in id_nivel.
 */
package ar.gov.drabevik.componentes.server.clases;

import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.bd.HashMapSQL;
import ar.gov.drabevik.genericos.bd.PersistenteEnBD;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;
import ar.gov.drabevik.genericos.excepciones.ExcepcionInconsistenciaBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoExiste;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoVacio;
import ar.gov.drabevik.genericos.excepciones.ExcepcionServicioNoEliminable;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Notificacion extends PersistenteEnBD
{

    /**
     * The constant is protected so that ManejadorNotificaciones, in the same package, can build
     * its SELECT and DELETE statements on this table.
     */
    protected static final String TABLA = "public.notificaciones";

    /**
     * Each constant carries the number that is stored in the id_nivel column.
     */
    public enum Nivel
    {
        INFO(1), WARN(2), ERROR(3), DETALLE(4);

        private int id;

        private Nivel(int id)
        {
            this.id = id;
        }

        public int obtener_id()
        {
            return id;
        }

        /**
         * This is the inverse of obtener_id, so 3 gives ERROR. Any other number, such as 0 or 5,
         * throws ExcepcionNoExiste.
         */
        public static Nivel mapear(int id) throws ExcepcionNoExiste
        {
            switch (id)
            {
                case 1:
                    return INFO;
                case 2:
                    return WARN;
                case 3:
                    return ERROR;
                case 4:
                    return DETALLE;

                default:
                    throw new ExcepcionNoExiste("No existe mapeo a un nivel para el id " + id);
            }
        }

        /**
         * Names are compared exactly against the enum names, so "WARN" matches and "warn" throws.
         * A null nombre fails at equals with a NullPointerException.
         */
        public static Nivel mapear_por_nombre(String nombre) throws ExcepcionNoExiste
        {
            if (nombre.equals(INFO.toString()))
                return INFO;
            if (nombre.equals(WARN.toString()))
                return WARN;
            if (nombre.equals(ERROR.toString()))
                return ERROR;
            if (nombre.equals(DETALLE.toString()))
                return DETALLE;

            throw new ExcepcionNoExiste("No existe el mapeo para el nombre " + nombre + ".");
        }
    }

    private String aplicacion;
    private Nivel nivel;
    private String detalle;
    private Fecha fecha;
    private boolean resuelto;

    public Notificacion()
    {
    }

    /**
     * Unlike the loading constructors, this one does not call no_es_nuevo.
     */
    public Notificacion(String aplicacion, Nivel nivel, String detalle, Fecha fecha, boolean resuelto)
    {
        this.aplicacion = aplicacion;
        this.nivel = nivel;
        this.detalle = detalle;
        this.fecha = fecha;
        this.resuelto = resuelto;
    }

    /**
     * Crea un objeto que representa una notificación.
     * 
     * @param con La conexión a la BD donde la notificación que se pretende
     *        cargar se encuentra presente
     * @param id La id de la notificación que se pretende cargar.
     * @throws ExcepcionNoExiste Si no existe en la BD una notificación con ese
     *         id.
     */
    public Notificacion(ConexionBD con, int id) throws ExcepcionNoExiste, ExcepcionBD
    {
        // The id is an int, so it is concatenated straight into the WHERE clause.
        String query = "SELECT * FROM " + TABLA + " WHERE id=" + id;
        cargar_notificacion(con, query, "Notificación con id " + id);
    }

    /**
     * Reads the current row without advancing rs, so the caller must have called next().
     */
    public Notificacion(ResultSet rs) throws ExcepcionBD
    {
        // no_es_nuevo runs only after a successful read, so a later grabar writes only if the
        // object was modified.
        completar_notificacion(rs);
        no_es_nuevo();
    }

    /**
     * txt_error is used only as the message when the query returns no row.
     */
    protected void cargar_notificacion(ConexionBD con, String query, String txt_error)
            throws ExcepcionNoExiste, ExcepcionBD
    {
        ResultSet rs;
        try
        {
            rs = con.select(query);
            // Only the first row is read, and any further rows are ignored.
            if (!rs.next())
            {
                throw new ExcepcionNoExiste(txt_error);
            }

            completar_notificacion(rs);
        }
        catch (SQLException ex)
        {
            throw new ExcepcionBD(ex);
        }

        no_es_nuevo();
    }

    private void completar_notificacion(ResultSet rs) throws ExcepcionBD
    {
        try
        {
            // The inherited columns are loaded first, through cargar_persistente_sin_baja_fisica,
            // before the columns of this class.
            cargar_persistente_sin_baja_fisica(rs);

            this.aplicacion = rs.getString("aplicacion");
            this.nivel = Nivel.mapear(rs.getInt("id_nivel"));
            this.detalle = rs.getString("detalle");
            // A SQL NULL leaves fecha null instead of building a Fecha. The timestamp column is
            // read twice: once for the test and once for the value.
            this.fecha = (rs.getTimestamp("fecha") == null) ? null
                    : new Fecha(rs.getTimestamp("fecha"));
            this.resuelto = rs.getBoolean("resuelto");
        }
        catch (SQLException ex)
        {
            throw new ExcepcionBD(ex);
        }
        catch (ExcepcionNoExiste ex)
        {
            // An id_nivel with no matching constant means the stored data is inconsistent, so it
            // is rethrown as ExcepcionInconsistenciaBD.
            throw new ExcepcionInconsistenciaBD(ex.getMessage());
        }
    }

    /**
     * No hace nada.
     */
    public void baja_fisica(ConexionBD con, ContextoDeSeguridad cs) throws ExcepcionBD,
            ExcepcionNoVacio, ExcepcionServicioNoEliminable
    {
    }

    /**
     * Graba el objeto en la base de datos, solamente si es nuevo o si fué modificado.
     * 
     * @param con La conexión a la base de datos.
     * @param cs El contexto de seguridad con el cual se graba.
     * @throws ExcepcionBD En caso de un error con la base de datos.
     */
    public void grabar(ConexionBD con, ContextoDeSeguridad cs) throws ExcepcionBD
    {
        esta_vivo();

        // An object that is unchanged and already stored returns without touching the database.
        if (!fue_modificado() && !es_nuevo())
        {
            return;
        }
        // Each of the four reference fields is required. resuelto is a primitive, so it always has
        // a value.
        if (aplicacion == null || nivel == null || detalle == null || fecha == null)
        {
            throw new ExcepcionBug("No se puede grabar la notificación, faltan datos.");
        }

        HashMapSQL lista_campos = new HashMapSQL();

        lista_campos.put("aplicacion", aplicacion);
        lista_campos.put("id_nivel", nivel.obtener_id());
        lista_campos.put("detalle", detalle);
        lista_campos.put("fecha", fecha);
        lista_campos.put("resuelto", resuelto);

        // The inherited grabar uses es_nuevo() to choose between insert and update. For an update
        // it matches rows with "id=" plus the current id, for example "id=42". It returns the id,
        // which is stored back into the field.
        id = grabar(con, cs, lista_campos, TABLA, TABLA, es_nuevo(), "id=" + id, id);
    }

    /**
     * @return la aplicación a la que corresponde la notificación.
     */
    public String obtener_aplicacion()
    {
        esta_vivo();
        return aplicacion;
    }

    public Nivel obtener_nivel()
    {
        esta_vivo();
        return nivel;
    }

    public String obtener_detalle()
    {
        return detalle;
    }

    public Fecha obtener_fecha()
    {
        return fecha;
    }

    public boolean esta_resuelta()
    {
        return resuelto;
    }

    @Override
    public int hashCode()
    {
        // Each field is folded in with multiplier 13. A null field adds 0, and the boolean adds
        // 1231 or 1237, the same values Boolean.hashCode uses.
        final int primo = 13;
        int res = super.hashCode();
        res = primo * res + ((aplicacion == null) ? 0 : aplicacion.hashCode());
        res = primo * res + ((detalle == null) ? 0 : detalle.hashCode());
        res = primo * res + ((fecha == null) ? 0 : fecha.hashCode());
        // The inherited id takes part in the hash, so objects with the same fields but different
        // ids hash apart.
        res = primo * res + id;
        res = primo * res + ((nivel == null) ? 0 : nivel.hashCode());
        res = primo * res + (resuelto ? 1231 : 1237);
        return res;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // The exact class must match, so an instance of a subclass is never equal to a plain
        // Notificacion.
        if (getClass() != obj.getClass())
            return false;
        Notificacion otro = (Notificacion) obj;
        if (aplicacion == null)
        {
            if (otro.aplicacion != null)
                return false;
        }
        else if (!aplicacion.equals(otro.aplicacion))
            return false;
        if (detalle == null)
        {
            if (otro.detalle != null)
                return false;
        }
        else if (!detalle.equals(otro.detalle))
            return false;
        if (fecha == null)
        {
            if (otro.fecha != null)
                return false;
        }
        else if (!fecha.equals(otro.fecha))
            return false;
        // id is compared as well as the fields, which keeps equals consistent with hashCode:
        // objects that are equal also have equal hashes.
        if (id != otro.id)
            return false;
        if (nivel == null)
        {
            if (otro.nivel != null)
                return false;
        }
        else if (!nivel.equals(otro.nivel))
            return false;
        if (resuelto != otro.resuelto)
            return false;
        return true;
    }

}
