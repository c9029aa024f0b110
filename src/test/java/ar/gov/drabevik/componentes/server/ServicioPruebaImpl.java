/*
 * Each RPC call hands its work to a thread-starting helper and returns the id of that thread,
 * which the caller later uses to poll. The search reports a total of five, queues two results,
 * waits 300 ms and then queues three more. The operation reports 50 with "Mitad", waits, reports
 * 100 with "Listo" and yields "hecho".
 */
package ar.gov.drabevik.componentes.server;

import ar.gov.drabevik.componentes.client.rpc.ServicioPrueba;
import ar.gov.drabevik.componentes.server.proxies.ProxyBusquedaImpl;
import ar.gov.drabevik.componentes.server.proxies.ProxyControlProgresoImpl;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Una búsqueda de cinco resultados en dos tandas y una operación en dos pasos que da "hecho".
 */
public class ServicioPruebaImpl extends RemoteServiceServlet implements ServicioPrueba
{
	private static final long serialVersionUID = 1L;

	public Long iniciar_busqueda()
	{
		return ProxyBusquedaImpl.iniciar_thread_busqueda(new ProxyBusquedaImpl.MetodoBusqueda<String>()
		{
			public void buscar(ConcurrentLinkedQueue<String> cola) throws Exception
			{
				// The total is reported before any result is queued, so it is known from the first
				// batch on.
				ProxyBusquedaImpl.informar_cant_total_resultados(getId(), 5);
				cola.add("r1");
				cola.add("r2");
				// The pause leaves a window in which only two of the five results are queued.
				Thread.sleep(300);
				cola.add("r3");
				cola.add("r4");
				cola.add("r5");
			}
		});
	}

	public Long iniciar_operacion()
	{
		return ProxyControlProgresoImpl.iniciar_thread(new ProxyControlProgresoImpl.MetodoControlProgreso<String>()
		{
			public String metodo() throws Exception
			{
				ProxyControlProgresoImpl.actualizar_progreso(getId(), 50, "Mitad");
				// The pause leaves a window in which the progress stays at 50.
				Thread.sleep(300);
				ProxyControlProgresoImpl.actualizar_progreso(getId(), 100, "Listo");
				return "hecho";
			}
		});
	}
}
