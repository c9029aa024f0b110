package ar.gov.drabevik.componentes.server.clases;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoExiste;
import ar.gov.drabevik.genericos.excepciones.ExcepcionYaExiste;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Same role as Historial, but with a fixed table keyed by id_caso. Each id read here is looked up
 * again by ItemHistorial in the table configured as tabla_historial.
 */
public class HistorialCaso
{
    private LinkedList<ItemHistorial> historial;

    public HistorialCaso()
    {
        this.historial = new LinkedList<ItemHistorial>();
    }

    /**
     * Unlike Historial, SQLException and ExcepcionNoExiste from loading an item propagate
     * unwrapped to the caller.
     */
    public HistorialCaso(ConexionBD con, int id_caso)
            throws ExcepcionBD, ExcepcionNoExiste, SQLException, ExcepcionBug
    {
        String query = "SELECT id FROM crm.historial_caso_soporte WHERE id_caso=" + id_caso
                + " ORDER BY id";

        historial = new LinkedList<ItemHistorial>();

        ResultSet rs = con.select(query);
        while (rs.next())
        {
            int id = rs.getInt("id");
            ItemHistorial item = new ItemHistorial(con, id);

            // agrega cada uno de los items del historial del caso
            historial.add(item);
        }
    }

    /**
     * Notifica a todos los items del historial de cual es el id del caso al
     * cual pertenecen.
     */
    public void notificar_id_caso(int id)
    {
        // Every item gets the same case id, including items that were loaded already.
        Iterator<ItemHistorial> iter = historial.iterator();
        while (iter.hasNext())
        {
            ItemHistorial item = iter.next();
            item.notificar_id(id);
        }
    }

    /**
     * Returns the internal list, not a copy.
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
     * Llama a grabar para cada uno de los items del historial. Si no se
     * notificó con notificar_id_caso el id del caso, la grabación de los
     * items falla.
     * 
     * @throws ExcepcionBD
     * @throws ExcepcionYaExiste
     */
    public void grabar(ConexionBD con, ContextoDeSeguridad cs) throws ExcepcionBD, ExcepcionYaExiste
    {
        // Saved in list order. A failure stops the loop after earlier items were already passed to
        // grabar.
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
        for (ItemHistorial item : historial)
        {
            ret.add(item.obtener_datos_item());
        }
        return ret;
    }
}
