/*
 * Checks notifications against the prepared test database. Each test first runs iniciar on a
 * listing servlet, which initialises it with the test web-app parameters, and then takes a pooled
 * connection. Notifications are saved under the application "prueba-notif" and then reloaded by
 * id, listed by level, saved again unchanged and deleted by id.
 */
package ar.gov.drabevik.componentes.server.clases;

import static ar.gov.drabevik.componentes.server.Servidor.conexion;
import static ar.gov.drabevik.componentes.server.Servidor.iniciar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import ar.gov.drabevik.componentes.client.datos.DatosNotificacion;
import ar.gov.drabevik.componentes.server.proxies.ProxyListadoAreasDialogImpl;
import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.bd.ConexionBD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Notificaciones grabadas, cargadas, listadas y eliminadas.
 */
public class PruebaNotificaciones
{
	/**
	 * Saves a notification for "prueba-notif" with a null second argument and returns the same
	 * object so the caller can read the id it got.
	 */
	private static Notificacion grabar(ConexionBD con, Notificacion.Nivel nivel, String detalle, String fecha)
			throws Exception
	{
		Notificacion n = new Notificacion("prueba-notif", nivel, detalle, new Fecha(fecha), false);
		n.grabar(con, null);
		return n;
	}

	@Test
	public void grabada_aprende_su_id_y_se_carga_igual() throws Exception
	{
		iniciar(new ProxyListadoAreasDialogImpl());
		ConexionBD con = conexion();
		Notificacion n = grabar(con, Notificacion.Nivel.WARN, "Disco casi lleno.", "10/12/2026 08:00:00");
		// After grabar the object must carry a non-zero id, and ManejadorNotificaciones must
		// report that same id.
		assertNotEquals(0, n.obtener_id());
		assertEquals(n.obtener_id(), ManejadorNotificaciones.obtener_datos_notificacion(n).obtener_id());
		// Loading by id must give an object equal to the saved one, with the same hash code and
		// detail.
		Notificacion cargada = new Notificacion(con, n.obtener_id());
		assertEquals(n, cargada);
		assertEquals(n.hashCode(), cargada.hashCode());
		assertEquals("Disco casi lleno.", cargada.obtener_detalle());
	}

	@Test
	public void listado_por_aplicacion_y_nivel_y_eliminacion() throws Exception
	{
		iniciar(new ProxyListadoAreasDialogImpl());
		ConexionBD con = conexion();
		// The later notification is saved first, so the expected order "Primero.", "Segundo." can
		// only come from the dates and not from insertion order.
		Notificacion tarde = grabar(con, Notificacion.Nivel.ERROR, "Segundo.", "11/12/2026 09:00:00");
		Notificacion temprano = grabar(con, Notificacion.Nivel.ERROR, "Primero.", "11/12/2026 08:00:00");
		// An INFO entry that must not appear in the ERROR listing.
		grabar(con, Notificacion.Nivel.INFO, "Otro nivel.", "11/12/2026 07:00:00");

		List<DatosNotificacion> lista = ManejadorNotificaciones.obtener_notificaciones_por_nivel("prueba-notif",
				Notificacion.Nivel.ERROR, con);
		List<String> detalles = new ArrayList<String>();
		for (DatosNotificacion d : lista)
			detalles.add(d.obtener_detalle());
		assertEquals(Arrays.asList("Primero.", "Segundo."), detalles);
		// The first listed entry is the earlier one, checked by id as well as by detail.
		assertEquals(temprano.obtener_id(), lista.get(0).obtener_id());

		// Grabar una ya cargada sin cambios no agrega otra fila.
		java.sql.ResultSet rs = con.select("SELECT * FROM public.notificaciones WHERE id=" + tarde.obtener_id());
		// Rebuilds the later notification from its row and saves it again without changes; the
		// ERROR count must stay at two.
		rs.next();
		new Notificacion(rs).grabar(con, null);
		assertEquals(2, ManejadorNotificaciones.obtener_notificaciones_por_nivel("prueba-notif",
				Notificacion.Nivel.ERROR, con).size());

		// Deletes both ERROR entries by id, after which the ERROR listing for "prueba-notif" is
		// empty.
		ManejadorNotificaciones.eliminar_notificaciones(con, Arrays.asList(tarde.obtener_id(), temprano.obtener_id()));
		assertEquals(0, ManejadorNotificaciones.obtener_notificaciones_por_nivel("prueba-notif",
				Notificacion.Nivel.ERROR, con).size());
	}
}
