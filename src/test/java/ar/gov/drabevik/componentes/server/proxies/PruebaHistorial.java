/*
 * Checks the history proxy and the case history class against the test database.
 * ProxyHistorialCaso makes viewing and loading both require a logged-in request, and each proxy
 * test installs a request with login cookies on the current thread. OBJETO is random, so its ids
 * start with no history even when the database was not prepared again. Each test uses its own
 * offset of OBJETO so the tests do not see each other's items.
 */
package ar.gov.drabevik.componentes.server.proxies;

import static ar.gov.drabevik.componentes.server.Servidor.con_pedido;
import static ar.gov.drabevik.componentes.server.Servidor.conexion;
import static ar.gov.drabevik.componentes.server.Servidor.iniciar;
import static ar.gov.drabevik.componentes.server.Servidor.pedido;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;
import ar.gov.drabevik.componentes.server.clases.HistorialCaso;
import ar.gov.drabevik.componentes.server.clases.ItemHistorial;
import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.entidades.Usuario;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBug;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionRuntime;

import java.util.List;

import org.junit.Test;

/**
 * El historial por el proxy de una aplicación y el de un caso de soporte.
 */
public class PruebaHistorial
{
	/** Objetos sin historial previo, aunque la base no se haya vuelto a preparar. */
	private static final int OBJETO = 1000 + new java.util.Random().nextInt(1000000);

	/**
	 * Lo que escribe la aplicación: ver y cargar piden haber ingresado.
	 */
	public static class ProxyHistorialCaso extends ProxyHistorialImpl
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Any failure of autenticar_ya_logueado is rethrown as GWT_ExcepcionRuntime, because this
		 * override declares no checked exceptions.
		 */
		protected ContextoDeSeguridad autenticar_y_autorizar_vista(ConexionBD con)
		{
			try
			{
				return autenticar_ya_logueado(con);
			}
			catch (Exception ex)
			{
				throw new GWT_ExcepcionRuntime(ex);
			}
		}

		/**
		 * Loading follows the same rule as viewing: a logged-in request is enough.
		 */
		protected ContextoDeSeguridad autenticar_y_autorizar_carga(ConexionBD con)
		{
			return autenticar_y_autorizar_vista(con);
		}
	}

	/**
	 * Builds an item with a fixed date-and-time text and a fixed message; the round trip is
	 * expected to return only the date part.
	 */
	private static DatosItemHistorial item(int id_obj, String autor)
	{
		DatosItemHistorial item = new DatosItemHistorial();
		item.cambiar_id_objeto(id_obj);
		item.cambiar_fecha("05/12/2026 10:30:00");
		item.cambiar_mensaje("Se cambió el tóner.");
		item.cambiar_autor(autor);
		return item;
	}

	@Test
	public void un_item_agregado_vuelve_en_el_historial_del_objeto() throws Exception
	{
		ProxyHistorialCaso proxy = con_pedido(iniciar(new ProxyHistorialCaso()), pedido("jperez"));
		// Adds with a null second argument and reads back; exactly one item shows that OBJETO had
		// no earlier history.
		proxy.agregar_item_historial(item(OBJETO, "mgomez"), null);
		List<DatosItemHistorial> items = proxy.obtener_historial(OBJETO);
		assertEquals(1, items.size());
		assertEquals("mgomez", items.get(0).obtener_autor());
		// Only the date part of the stored date-and-time comes back.
		assertEquals("05/12/2026", items.get(0).obtener_fecha());
		assertEquals("Se cambió el tóner.", items.get(0).obtener_mensaje());
		assertEquals(OBJETO, items.get(0).obtener_id_objeto());
	}

	@Test
	public void un_autor_desconocido_es_un_bug() throws Exception
	{
		ProxyHistorialCaso proxy = con_pedido(iniciar(new ProxyHistorialCaso()), pedido("jperez"));
		try
		{
			// A login that is not among the test users must make the add fail with
			// GWT_ExcepcionBug and leave no item for OBJETO + 1.
			proxy.agregar_item_historial(item(OBJETO + 1, "fantasma"), null);
			fail("Se esperaba GWT_ExcepcionBug");
		}
		catch (GWT_ExcepcionBug ex)
		{
			assertEquals(0, proxy.obtener_historial(OBJETO + 1).size());
		}
	}

	@Test
	public void el_historial_de_un_caso_carga_agrega_y_graba() throws Exception
	{
		iniciar(new ProxyHistorialCaso());
		ConexionBD con = conexion();
		// Case 1 of the prepared data already has two history entries.
		assertEquals(2, new HistorialCaso(con, 1).obtener_datos_historial().size());

		HistorialCaso nuevo = new HistorialCaso(con, OBJETO + 2);
		nuevo.agregar_item_historial(new ItemHistorial(0, new Fecha(), "Primer avance.", new Usuario(con, "jperez", false, false)));
		// The case id is given to the history before grabar, so the saved item can be found again
		// under OBJETO + 2.
		nuevo.notificar_id_caso(OBJETO + 2);
		nuevo.grabar(con, null);
		List<DatosItemHistorial> datos = new HistorialCaso(con, OBJETO + 2).obtener_datos_historial();
		assertEquals(1, datos.size());
		assertEquals("Primer avance.", datos.get(0).obtener_mensaje());

		// A history built with no case id; saving it must raise ExcepcionBug.
		HistorialCaso sin_caso = new HistorialCaso();
		sin_caso.agregar_item_historial(new ItemHistorial(0, new Fecha(), "Sin caso.", new Usuario(con, 1, false, false)));
		try
		{
			sin_caso.grabar(con, null);
			fail("Se esperaba ExcepcionBug");
		}
		catch (ExcepcionBug ex)
		{
			// esperado
		}
	}
}
