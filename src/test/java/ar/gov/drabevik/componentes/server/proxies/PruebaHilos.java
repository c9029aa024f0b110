/*
 * Exercises the thread helpers with no servlet involved. Each test starts a worker through a
 * static helper, keeps the returned id and polls a fresh proxy with it. Latches hold the worker at
 * fixed points so the test can check what a poll sees mid-run, and join() on the worker waits for
 * it to end before the last poll. An exception thrown by a worker must come back from the poll as
 * the very same object.
 */
package ar.gov.drabevik.componentes.server.proxies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ar.gov.drabevik.componentes.client.datos.DatosControlProgreso;
import ar.gov.drabevik.componentes.client.datos.DatosResultadoBusqueda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/**
 * Búsquedas paginadas y operaciones largas en hilos, del lado del servidor.
 */
public class PruebaHilos
{
	@Test
	public void la_busqueda_entrega_total_y_resultados_hasta_terminar() throws Exception
	{
		// Holds the worker after "a" and "b" so the test can observe a search that is partial and
		// unfinished.
		final CountDownLatch segunda_tanda = new CountDownLatch(1);
		ProxyBusquedaImpl.MetodoBusqueda<String> metodo = new ProxyBusquedaImpl.MetodoBusqueda<String>()
		{
			public void buscar(ConcurrentLinkedQueue<String> cola) throws Exception
			{
				ProxyBusquedaImpl.informar_cant_total_resultados(getId(), 3);
				cola.add("a");
				cola.add("b");
				segunda_tanda.await();
				cola.add("c");
			}
		};
		Long id = ProxyBusquedaImpl.iniciar_thread_busqueda(metodo);
		ProxyBusquedaImpl proxy = new ProxyBusquedaImpl();
		List<String> recibidos = new ArrayList<String>();
		DatosResultadoBusqueda<String> datos;
		// Results are summed across polls, because each poll returns only what was not yet
		// delivered, as the final check for "c" alone shows.
		do
		{
			datos = proxy.obtener_resultados_busqueda(id);
			recibidos.addAll(datos.obtener_resultados());
		}
		while (recibidos.size() < 2);
		// The total of 3 is visible before the search ends, since the worker reports it before
		// adding any result.
		assertEquals(Integer.valueOf(3), datos.obtener_cant_total_resultados());
		assertFalse(datos.busqueda_finalizada());
		segunda_tanda.countDown();
		// Waiting for the worker ensures "c" is queued and the search is over before the last
		// poll.
		metodo.join();
		DatosResultadoBusqueda<String> ultima = proxy.obtener_resultados_busqueda(id);
		// Only "c" comes back here, since "a" and "b" were delivered by earlier polls.
		assertEquals(Arrays.asList("c"), ultima.obtener_resultados());
		assertTrue(ultima.busqueda_finalizada());
	}

	@Test
	public void la_excepcion_de_la_busqueda_llega_al_que_consulta() throws Exception
	{
		final Exception error = new Exception("Falló la búsqueda");
		ProxyBusquedaImpl.MetodoBusqueda<String> metodo = new ProxyBusquedaImpl.MetodoBusqueda<String>()
		{
			public void buscar(ConcurrentLinkedQueue<String> cola) throws Exception
			{
				throw error;
			}
		};
		Long id = ProxyBusquedaImpl.iniciar_thread_busqueda(metodo);
		// Waits for the worker to end so its failure has been recorded before the poll.
		metodo.join();
		try
		{
			new ProxyBusquedaImpl().obtener_resultados_busqueda(id);
			fail("Se esperaba la excepción del hilo");
		}
		catch (Exception ex)
		{
			// The same exception object must reach the caller, not a wrapper around it.
			assertSame(error, ex);
		}
	}

	@Test(timeout = 10000)
	public void el_progreso_y_el_resultado_de_la_operacion() throws Exception
	{
		// Two latches hold the worker first at 40 and then at 100, before it returns 42.
		final CountDownLatch seguir = new CountDownLatch(1), terminar = new CountDownLatch(1);
		ProxyControlProgresoImpl.MetodoControlProgreso<Integer> metodo = new ProxyControlProgresoImpl.MetodoControlProgreso<Integer>()
		{
			public Integer metodo() throws Exception
			{
				ProxyControlProgresoImpl.actualizar_progreso(getId(), 40, "Mitad");
				seguir.await();
				ProxyControlProgresoImpl.actualizar_progreso(getId(), 100, "Listo");
				terminar.await();
				return 42;
			}
		};
		Long id = ProxyControlProgresoImpl.iniciar_thread(metodo);
		ProxyControlProgresoImpl proxy = new ProxyControlProgresoImpl();
		DatosControlProgreso<Integer> datos;
		// Keeps polling until the worker's first update is seen, since early polls may still find
		// progress 0.
		do
			datos = proxy.obtener_progreso(id);
		while (datos.obtener_progreso() == 0 || !"Mitad".equals(datos.obtener_mensaje()));
		assertEquals(Integer.valueOf(40), datos.obtener_progreso());
		seguir.countDown();
		// El 100 llega antes que el resultado: consultar entonces no debe perderlo.
		do
			datos = proxy.obtener_progreso(id);
		while (datos.obtener_progreso() != 100);
		// Lets the worker return only after 100 was observed, so the final poll must keep both the
		// progress and the result.
		terminar.countDown();
		metodo.join();
		datos = proxy.obtener_progreso(id);
		assertEquals(Integer.valueOf(100), datos.obtener_progreso());
		assertEquals(Integer.valueOf(42), datos.obtener_resultado());
	}

	@Test
	public void la_excepcion_de_la_operacion_llega_al_que_consulta() throws Exception
	{
		final Exception error = new Exception("Falló la operación");
		ProxyControlProgresoImpl.MetodoControlProgreso<Integer> metodo = new ProxyControlProgresoImpl.MetodoControlProgreso<Integer>()
		{
			public Integer metodo() throws Exception
			{
				throw error;
			}
		};
		Long id = ProxyControlProgresoImpl.iniciar_thread(metodo);
		// Waits for the worker to end so its failure has been recorded before the poll.
		metodo.join();
		try
		{
			new ProxyControlProgresoImpl().obtener_progreso(id);
			fail("Se esperaba la excepción del hilo");
		}
		catch (Exception ex)
		{
			// The same exception object must reach the caller, not a wrapper around it.
			assertSame(error, ex);
		}
	}
}
