package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.componentes.client.datos.DatosResultadoBusqueda;
import ar.gov.drabevik.componentes.client.interfaces.ProxyBusqueda;
import ar.gov.drabevik.genericos.basicos.Fecha;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ProxyBusquedaImpl extends RemoteServiceServlet implements
		ProxyBusqueda {

	private static final long serialVersionUID = -1418576897632621969L;
	// Mapa que relaciona los id de los threads que se crean (uno por pantalla de
	// búsqueda) con el estado de cada búsqueda
	private static ConcurrentHashMap<Long, EstadoBusqueda<? extends Serializable>> estados_busquedas = new ConcurrentHashMap<Long, EstadoBusqueda<? extends Serializable>>();
	private static Fecha fecha_ultima_limpieza = new Fecha();

	private static final int CANT_MIN_ENTRE_LIMPIEZAS = 5;

	private static class EstadoBusqueda<T extends Serializable> {
		private ConcurrentLinkedQueue<T> cola_resultados = new ConcurrentLinkedQueue<T>();
		private volatile Integer cant_total_resultados = null;
		private volatile boolean busqueda_finalizada = false;
		private volatile Exception excepcion = null;
		private Fecha fecha_ult_acceso = new Fecha();

		public ConcurrentLinkedQueue<T> obtener_cola_resultados() {
			fecha_ult_acceso = new Fecha();
			return cola_resultados;
		}

		public Integer obtener_cant_total_resultados() {
			return cant_total_resultados;
		}

		public void informar_cant_total_resultados(Integer cant_total_resultados) {
			this.cant_total_resultados = cant_total_resultados;
		}

		public boolean busqueda_finalizada() {
			return busqueda_finalizada;
		}

		public void informar_busqueda_finalizada() {
			busqueda_finalizada = true;
		}

		public Exception obtener_excepcion() {
			return excepcion;
		}

		public void informar_excepcion(Exception excepcion) {
			this.excepcion = excepcion;
		}

		public Fecha obtener_fecha_ult_acceso() {
			return fecha_ult_acceso;
		}
	}

	/**
	 * Clase que debe ser extendida para implementar un método de busqueda
	 * cualquiera. La idea es que los resultados se vayan insertando a medida
	 * que se encuentran en una cola (que debe ser informada por parámetro como
	 * \texttt{ConcurrentLinkedQueue}), la cual luego recorrerá el cliente para
	 * obtener los resultados sin tener la necesidad de detener el thread. Tiene
	 * un parámetro genéricio que debe ser del tipo de dato de los resultados
	 */

	public static abstract class MetodoBusqueda<T extends Serializable> extends
			Thread {
		public abstract void buscar(ConcurrentLinkedQueue<T> cola_resultados)
				throws Exception;

		public void run() {
			// El cliente puede quitar el estado del mapa apenas ve la excepción.
			EstadoBusqueda<T> estado = ProxyBusquedaImpl.<T>obtener_estado_busqueda(super.getId());
			try {
				buscar(estado.obtener_cola_resultados());
			} catch (Exception ex) {
				estado.informar_excepcion(ex);
			}
			estado.informar_busqueda_finalizada();
		}

	}

	public static <T extends Serializable> Long iniciar_thread_busqueda(
			MetodoBusqueda<T> metodo_busqueda) {
		limpiar_busquedas_expiradas_si_corresponde();
		Long id_busqueda = new Long(metodo_busqueda.getId());
		EstadoBusqueda<T> estado_busqueda = new EstadoBusqueda<T>();
		estados_busquedas.put(id_busqueda, estado_busqueda);
		metodo_busqueda.start();
		return metodo_busqueda.getId();
	}

	/**
	 * Informa la cantidad total de resultados de una búsqueda. Ésto es
	 * necesario porque el proxy de búsqueda establece en el cliente cuando la
	 * búsqueda terminó sólo en función de si el thread de búsqueda terminó o no
	 * de correr. No es estrictamente necesario que ésto sea igual a la cantidad
	 * de resultados encontrados (a menudo se limitan los resultados, porque de
	 * otro modo la lentitud del navegador haría la búsqueda poco práctica), por
	 * lo que el proxy necesita saberlo
	 * 
	 * @param id_busqueda
	 * @param cant_total_resultados
	 */
	public static void informar_cant_total_resultados(Long id_busqueda,
			int cant_total_resultados) {
		estados_busquedas.get(id_busqueda).informar_cant_total_resultados(
				cant_total_resultados);
	}

	public <T extends Serializable> DatosResultadoBusqueda<T> obtener_resultados_busqueda(
			Long id_busqueda) throws Exception {
		EstadoBusqueda<T> estado_busqueda = (EstadoBusqueda<T>) estados_busquedas
				.get(id_busqueda);
		Exception ex = estado_busqueda.obtener_excepcion();
		if (ex != null) {
			estados_busquedas.remove(id_busqueda);
			throw ex;
		}
		boolean busqueda_finalizada = estado_busqueda.busqueda_finalizada();
		if (busqueda_finalizada) {
			estados_busquedas.remove(id_busqueda);
		}

		// Pasamos los datos de la cola a un ArrayList
		ArrayList<T> resultados_busqueda = new ArrayList<T>();
		int tam_cola = estado_busqueda.obtener_cola_resultados().size();
		for (int i = 0; i < tam_cola; i++) {
			resultados_busqueda
					.add(estado_busqueda.obtener_cola_resultados().poll());
		}

		DatosResultadoBusqueda<T> datos_res_busqueda = new DatosResultadoBusqueda<T>(
				resultados_busqueda, estado_busqueda
						.obtener_cant_total_resultados(), busqueda_finalizada);

		return datos_res_busqueda;
	}

	private static <T extends Serializable> EstadoBusqueda<T> obtener_estado_busqueda(
			Long id_busqueda) {
		return (EstadoBusqueda<T>) estados_busquedas.get(id_busqueda);
	}

	/**
	 * Para que no se vaya acumulando basura en el servidor, si pasaron cierta
	 * cantidad de minutos desde la última limpieza, eliminamos a todas aquellas
	 * búsquedas a las que se haya accedido hacia más de los minutos dados. De
	 * esta manera, si el programador se olvidó de finalizar una búsqueda, sabemos
	 * que eventualmente la basura se limpiará
	 */
	private static void limpiar_busquedas_expiradas_si_corresponde() {
		Fecha ahora = new Fecha();
		long cant_min_desde_ult_limpieza = Fecha.restar_fechas(ahora,
				fecha_ultima_limpieza, Fecha.Unidad.MINUTO);
		if (cant_min_desde_ult_limpieza > CANT_MIN_ENTRE_LIMPIEZAS) {
			for (Long id_busqueda : estados_busquedas.keySet()) {
				Fecha fecha_ult_acceso = estados_busquedas
						.get(id_busqueda).obtener_fecha_ult_acceso();
				long cant_min_desde_ult_acceso = Fecha.restar_fechas(ahora,
						fecha_ult_acceso, Fecha.Unidad.MINUTO);
				if (cant_min_desde_ult_acceso > CANT_MIN_ENTRE_LIMPIEZAS) {
					estados_busquedas.remove(id_busqueda);
				}
			}
			fecha_ultima_limpieza = ahora;
		}
	}
}
