/*
 * Checks each listing servlet's query over the sample rows. obtenerDatosConsulta yields a flat
 * array of strings and obtenerDatosConsultaMultiple an array of rows. Most proxies are set up
 * through logueado, with a logged-in request. The areas proxy is also called with an empty request
 * or with none, and the last test shows which calls must then fail with GWT_ExcepcionNoAutorizado.
 */
package ar.gov.drabevik.componentes.server.proxies;

import static ar.gov.drabevik.componentes.server.Servidor.con_pedido;
import static ar.gov.drabevik.componentes.server.Servidor.iniciar;
import static ar.gov.drabevik.componentes.server.Servidor.pedido;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Cada servlet de listado con su consulta sobre las filas de muestra.
 */
public class PruebaListados
{
	/**
	 * Varargs helper so an expected two-dimensional result can be written inline.
	 */
	private static String[][] filas(String[]... filas) { return filas; }

	/**
	 * Initialises the proxy and installs a request carrying login cookies on the calling thread.
	 */
	private static <T extends ProxyConsultasBDDialogImpl> T logueado(T proxy) throws Exception
	{
		return con_pedido(iniciar(proxy), pedido("jperez"));
	}

	@Test
	public void areas_por_codigo_o_nombre_activas_y_sin_baja() throws Exception
	{
		// An empty request with no cookies: the single-value areas query must still work without a
		// login.
		ProxyListadoAreasDialogImpl proxy = con_pedido(iniciar(new ProxyListadoAreasDialogImpl()),
				new MockHttpServletRequest());
		// "si0" is expected to match by code and "humanos" by name regardless of case.
		assertArrayEquals(new String[] { "Sistemas" }, proxy.obtenerDatosConsulta(new String[] { "si0" }));
		assertArrayEquals(new String[] { "Recursos Humanos" }, proxy.obtenerDatosConsulta(new String[] { "humanos" }));
		// AR04 está inactiva y CO05 dada de baja.
		assertEquals(0, proxy.obtenerDatosConsulta(new String[] { "archivo" }).length);
		assertEquals(0, proxy.obtenerDatosConsulta(new String[] { "compras" }).length);
	}

	@Test
	public void patrones_con_comillas_o_simbolos_se_buscan_al_pie_de_la_letra() throws Exception
	{
		// No request is installed on this proxy; a quote or a parenthesis in the pattern must give
		// zero rows rather than an error.
		ProxyListadoAreasDialogImpl proxy = iniciar(new ProxyListadoAreasDialogImpl());
		assertEquals(0, proxy.obtenerDatosConsulta(new String[] { "o'higgins" }).length);
		assertEquals(0, proxy.obtenerDatosConsulta(new String[] { "sistemas(" }).length);
	}

	@Test
	public void dos_consultas_a_la_vez_reciben_cada_una_sus_filas() throws Exception
	{
		// Una llamada arma su consulta y espera; la otra arma la suya en ese momento.
		final CountDownLatch armada = new CountDownLatch(1);
		// The override signals once its query is built and then sleeps 300 ms, so the second call
		// builds its own query while the first is still pending; each call must still get the rows
		// of its own pattern.
		final ProxyListadoAreasDialogImpl proxy = iniciar(new ProxyListadoAreasDialogImpl()
		{
			protected void armar_query(String[] parametros)
			{
				super.armar_query(parametros);
				armada.countDown();
				try
				{
					Thread.sleep(300);
				}
				catch (InterruptedException ex)
				{
					// sigue
				}
			}
		});
		// One-element array so the anonymous thread can hand its result back; it stays null if the
		// call throws.
		final String[][] recibidas = new String[1][];
		Thread otra = new Thread()
		{
			public void run()
			{
				try
				{
					recibidas[0] = proxy.obtenerDatosConsulta(new String[] { "humanos" });
				}
				catch (Exception ex)
				{
					// recibidas queda vacía
				}
			}
		};
		otra.start();
		// Starts this call only after the other thread's query is built.
		armada.await();
		assertArrayEquals(new String[] { "Sistemas" }, proxy.obtenerDatosConsulta(new String[] { "si0" }));
		// Waits for the other thread before reading its result.
		otra.join();
		assertArrayEquals(new String[] { "Recursos Humanos" }, recibidas[0]);
	}

	@Test
	public void areas_por_descripcion() throws Exception
	{
		ProxyListadoAreasDescrDialogImpl proxy = logueado(new ProxyListadoAreasDescrDialogImpl());
		assertArrayEquals(new String[] { "Recursos Humanos" }, proxy.obtenerDatosConsulta(new String[] { "personal" }));
		// The multiple form returns two columns for each matched area.
		assertArrayEquals(filas(new String[] { "Sistemas", "Informática" }),
				proxy.obtenerDatosConsultaMultiple(new String[] { "soporte" }));
	}

	@Test
	public void ubicaciones_propias() throws Exception
	{
		ProxyListadoUbicacionesDialogImpl proxy = logueado(new ProxyListadoUbicacionesDialogImpl());
		assertArrayEquals(new String[] { "Depósito Norte" }, proxy.obtenerDatosConsulta(new String[] { "norte" }));
		// The multiple form returns one column for each location.
		assertArrayEquals(filas(new String[] { "Oficina Sur" }), proxy.obtenerDatosConsultaMultiple(new String[] { "sur" }));
	}

	@Test
	public void edificios_de_stock() throws Exception
	{
		ProxyListadoUbicacionesStockDialogImpl proxy = logueado(new ProxyListadoUbicacionesStockDialogImpl());
		assertArrayEquals(new String[] { "Edificio Anexo" }, proxy.obtenerDatosConsulta(new String[] { "anexo" }));
		// The multiple form returns three columns for each stock building.
		assertArrayEquals(filas(new String[] { "Galpón Rural", "Ruta 3 km 40", "AGRI" }),
				proxy.obtenerDatosConsultaMultiple(new String[] { "rural" }));
	}

	@Test
	public void usuarios_por_nombre_completo_o_login() throws Exception
	{
		ProxyListadoUsuariosDialogImpl proxy = logueado(new ProxyListadoUsuariosDialogImpl());
		// Users match by full name with accents or by a login prefix; the single form returns the
		// login, the multiple form login and both names.
		assertArrayEquals(new String[] { "mgomez" }, proxy.obtenerDatosConsulta(new String[] { "maría gómez" }));
		assertArrayEquals(filas(new String[] { "jperez", "Juan", "Pérez" }),
				proxy.obtenerDatosConsultaMultiple(new String[] { "jper" }));
	}

	@Test
	public void las_llamadas_con_ingreso_rechazan_pedidos_sin_cookies_o_de_quien_no_es_usuario() throws Exception
	{
		// Each case holds a proxy, a request, and whether to call the multiple form. The areas
		// proxy is checked only through the multiple form, because its single form works without a
		// login.
		Object[][] casos = {
				{ new ProxyListadoUsuariosDialogImpl(), new MockHttpServletRequest(), false },
				{ new ProxyListadoUbicacionesStockDialogImpl(), pedido("fantasma"), false },
				{ new ProxyListadoAreasDialogImpl(), new MockHttpServletRequest(), true },
		};
		for (Object[] caso : casos)
		{
			ProxyConsultasBDDialogImpl proxy = con_pedido(iniciar((ProxyConsultasBDDialogImpl) caso[0]),
					(MockHttpServletRequest) caso[1]);
			try
			{
				if ((Boolean) caso[2])
					proxy.obtenerDatosConsultaMultiple(new String[] { "sistemas" });
				else
					proxy.obtenerDatosConsulta(new String[] { "a" });
				// The message names the proxy class that did not reject the request.
				fail("Se esperaba GWT_ExcepcionNoAutorizado de " + caso[0].getClass().getSimpleName());
			}
			catch (GWT_ExcepcionNoAutorizado ex)
			{
				// esperado
			}
		}
	}
}
