/*
 * Browser tests of the two polling callbacks against the test servlet ServicioPrueba. One starts a
 * search and polls until the callback reports it finished, then checks the totals and results
 * collected. The other starts an operation and finishes when the final result arrives.
 */
package ar.gov.drabevik.componentes.client.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * El sondeo de una búsqueda paginada y el de una operación larga, en el navegador.
 */
public class PruebaCallbacks extends GWTTestCase
{
	public String getModuleName()
	{
		return "ar.gov.drabevik.componentes.ComponentesPrueba";
	}

	public void testBusquedaInformaElTotalUnaVezYTodosLosResultados()
	{
		final List<Integer> totales = new ArrayList<Integer>();
		final List<String> recibidos = new ArrayList<String>();
		final AsyncCallbackBusqueda<String> callback = new AsyncCallbackBusqueda<String>(100)
		{
			public void informar_cant_total_resultados(int cant_total)
			{
				totales.add(cant_total);
			}

			public void actualizar_resultados_busqueda(ArrayList<String> resultados)
			{
				recibidos.addAll(resultados);
			}

			public void onFailure(Throwable caught)
			{
				fail(caught.getMessage());
			}
		};
		// The test fails unless finishTest is called within 20 seconds.
		delayTestFinish(20000);
		GWT.<ServicioPruebaAsync>create(ServicioPrueba.class).iniciar_busqueda(callback);
		new Timer()
		{
			public void run()
			{
				// Re-arms the timer every 100 ms; the assertions run only once the search reports
				// it has finished.
				if (!callback.busqueda_finalizada())
				{
					schedule(100);
					return;
				}
				// Exactly one total, 5, must have been reported, and all five results must have
				// arrived in order, across however many pages.
				assertEquals(Arrays.asList(5), totales);
				assertEquals(Arrays.asList("r1", "r2", "r3", "r4", "r5"), recibidos);
				finishTest();
			}
		}.schedule(100);
	}

	public void testProgresoEntregaElResultadoAlTerminar()
	{
		delayTestFinish(20000);
		GWT.<ServicioPruebaAsync>create(ServicioPrueba.class).iniciar_operacion(new AsyncCallbackProgreso<String>(100, "Proceso de prueba")
		{
			public void en_caso_de_exito(String resultado)
			{
				assertEquals("hecho", resultado);
				finishTest();
			}
		});
	}
}
