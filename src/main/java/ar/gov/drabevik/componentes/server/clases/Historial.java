package ar.gov.drabevik.componentes.server.clases;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;
import ar.gov.drabevik.genericos.basicos.LectorConfiguracion;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionInconsistenciaBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoExiste;
import ar.gov.drabevik.genericos.excepciones.ExcepcionYaExiste;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Manejador de los ítems de historial de un objeto de negocio.
 */
public class Historial
{
    private final LinkedList<ItemHistorial> historial;
    /**
     * Table and column names are read from configuration and concatenated into SQL, so they must
     * hold plain identifiers. ItemHistorial reads the same keys. Field initializers run before any
     * constructor body, so both are set before the query is built.
     */
    protected String TABLA = LectorConfiguracion.obtener_valor("tabla_historial");
    protected String nombre_campo = LectorConfiguracion.obtener_valor("nombre_campo_id");


    /**
     * Empty history for an object not yet saved. Items added later need notificar_id before
     * grabar.
     */
    public Historial()
    {
        this.historial = new LinkedList<ItemHistorial>();
    }

    /**
     * Loads every item of object id in ascending item id. Each ItemHistorial runs its own queries,
     * so n items cost 1 + n selects or more. An id listed here that cannot be reloaded becomes
     * ExcepcionInconsistenciaBD.
     */
    public Historial(ConexionBD con, int id) throws ExcepcionBD
    {
        String query = "SELECT id FROM " + TABLA + " WHERE " + nombre_campo + "="+id + " ORDER BY id";

        historial = new LinkedList<ItemHistorial>();

        ResultSet rs = con.select(query);
        try
        {
            while (rs.next())
            {
                int id_item = rs.getInt("id");
                ItemHistorial item = new ItemHistorial(con, id_item);

                //agrega cada uno de los items del historial
                historial.add(item);
                
            }
        }
        catch (SQLException ex)
        {
            throw new ExcepcionBD(ex);
        }
        catch (ExcepcionNoExiste ex)
        {
            throw new ExcepcionInconsistenciaBD("No se encontró un ítem de historial cuando" +
                " se intentaba cargar el historial "+id+": "+ex.getMessage());
        }
    }

    /**
     * Notifica a todos los items del historial de cual es el id del
     * objeto de negocio que lo 'posee'.
     * @param id El id del objeto de negocio que posee este historial.
     */
    public void notificar_id(int id)
    {
        Iterator<ItemHistorial> iter = historial.iterator();
        while (iter.hasNext())
        {
            ItemHistorial item = iter.next();
            item.notificar_id(id);
        }
    }
    

    /**
     * Returns the internal list itself, so items added through it are also notified and saved.
     */
    public LinkedList<ItemHistorial> obtener_historial()
    {
        return historial;
    }

    public void agregar_item_historial(ItemHistorial item)
    {
        this.historial.add(item);
    }

    /**
     * Llama a grabar para cada uno de los items del historial. Si no 
     * se notificó con notificar_id el id del objeto de negocio, la
     * grabación de los items falla.
     * @throws ExcepcionBD
     * @throws ExcepcionYaExiste
     */
    public void grabar(ConexionBD con, ContextoDeSeguridad cs) throws ExcepcionBD, ExcepcionYaExiste
    {
        // Items are saved one at a time in list order. On an exception the loop stops, and earlier
        // items have already been passed to grabar.
        Iterator<ItemHistorial> iter = historial.iterator();
        while (iter.hasNext())
        {
            ItemHistorial item = iter.next();
            item.grabar(con, cs);
        }
    }

    public LinkedList<DatosItemHistorial> obtener_datos_historial()
    {
        LinkedList<DatosItemHistorial> ret = new LinkedList<DatosItemHistorial>();
        for (ItemHistorial item: historial)
        {
            ret.add(item.obtener_datos_item());
        }
        return ret;
    }
}
