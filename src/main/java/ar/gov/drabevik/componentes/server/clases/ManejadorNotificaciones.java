/*
 * Reads and deletes rows of the notifications table for callers that work with transfer objects.
 * The read path runs one query per call and turns each row into a Notificacion and then into a
 * DatosNotificacion. The delete path removes many notifications by id in one statement. All
 * methods are static and share no state.
 */
package ar.gov.drabevik.componentes.server.clases;

import ar.gov.drabevik.componentes.client.datos.DatosNotificacion;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManejadorNotificaciones
{

    public static ArrayList<DatosNotificacion> obtener_notificaciones_por_nivel(String aplicacion,
            Notificacion.Nivel nivel, ConexionBD con) throws ExcepcionBD
    {

        ArrayList<DatosNotificacion> res = new ArrayList<>();
        // se duplican las comillas simples para que el valor no salga del literal SQL
        String aplicacion_sql = (aplicacion == null) ? null : aplicacion.replace("'", "''");
        // Rows are sorted by fecha, and the level adds its numeric id, so WARN gives "id_nivel=2".
        // A null aplicacion is joined in as the text null, so the query compares against 'null'.
        String query = "SELECT * FROM " + Notificacion.TABLA + " WHERE aplicacion='" + aplicacion_sql
                + "' AND id_nivel=" + nivel.obtener_id() + " ORDER BY fecha";

        try
        {
            ResultSet rs = con.select(query);

            while (rs.next())
            {
                // This constructor reads the row the cursor is on and does not move it, so it must
                // run only after rs.next() has returned true.
                Notificacion notificacion = new Notificacion(rs);
                res.add(obtener_datos_notificacion(notificacion));
            }

            return res;
        }
        catch (SQLException ex)
        {
            throw new ExcepcionBD(ex);
        }
    }

    public static void eliminar_notificaciones(ConexionBD con, List<Integer> ids_notificaciones)
            throws ExcepcionBD
    {
        // The method returns early because an empty list would build "IN ()", which is not valid
        // SQL.
        if (ids_notificaciones.isEmpty())
            return;

        StringBuffer query = new StringBuffer();
        query.append("DELETE FROM ").append(Notificacion.TABLA).append(" WHERE id IN (");

        Iterator<Integer> it = ids_notificaciones.iterator();
        while (it.hasNext())
        {
            // Each Integer is appended as it is, so [3, 7, 9] gives "DELETE FROM
            // public.notificaciones WHERE id IN (3, 7, 9)".
            query.append(it.next());
            if (it.hasNext())
                query.append(", ");
        }

        query.append(")");

        con.ejecutar_sql(query.toString());
    }

    public static DatosNotificacion obtener_datos_notificacion(Notificacion n)
    {
        // The level is passed as its enum name, such as "ERROR", and the date is passed as the
        // text from Fecha.toString.
        return new DatosNotificacion(n.obtener_id(), n.obtener_aplicacion(),
                n.obtener_nivel().toString(), n.obtener_detalle(), n.obtener_fecha().toString(),
                n.esta_resuelta());
    }
}
