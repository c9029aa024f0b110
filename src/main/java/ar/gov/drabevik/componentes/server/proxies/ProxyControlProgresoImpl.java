/*
 * Runs long operations on background threads and lets the client poll their progress.
 * iniciar_thread registers a thread id with progress 0 and a default message, then starts the
 * thread. While it runs, the operation reports through actualizar_progreso. When it ends, run
 * stores either its result or its exception under the same id. obtener_progreso reads the four
 * static maps for that id and clears them once it has delivered an exception, or a non-null result
 * at progress 100.
 */
package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.componentes.client.datos.DatosControlProgreso;
import ar.gov.drabevik.componentes.client.interfaces.ProxyControlProgreso;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public class ProxyControlProgresoImpl extends RemoteServiceServlet implements
		ProxyControlProgreso {

	private static final long serialVersionUID = -7206604457349974324L;

	/**
	 * Hashmaps sincronizados con los progresos y los mensajes para cada una de las
	 * operaciones
	 */
	private static ConcurrentHashMap<Long, Integer> progresos = new ConcurrentHashMap<Long, Integer>();
	private static ConcurrentHashMap<Long, String> mensajes = new ConcurrentHashMap<Long, String>();
	/**
	 * Keyed by thread id like progresos; an entry appears only after metodo returns.
	 */
	private static ConcurrentHashMap<Long, Serializable> resultados = new ConcurrentHashMap<Long, Serializable>();
	private static ConcurrentHashMap<Long, Exception> excepciones = new ConcurrentHashMap<Long, Exception>();

	public static abstract class MetodoControlProgreso<T extends Serializable> extends Thread {

		/**
		 * Operación que ejecuta el thread; su resultado o la excepción que lance
		 * quedan disponibles para el cliente.
		 * @throws Exception
		 */
		public abstract T metodo() throws Exception;

		/**
		 * Both outcomes are stored under this thread's own id. Either call throws ExcepcionBug if
		 * iniciar_thread did not register that id.
		 */
		public void run() {
			T res = null;
			try {
				res = metodo();
				informar_resultado(super.getId(), res);
			} catch (Exception ex) {
				informar_excepcion(super.getId(), ex);
			}
		}
		
	}

	public <T extends Serializable> DatosControlProgreso<T> obtener_progreso(
			Long id_thread) throws Exception {
		// An exception takes precedence over progress. Its entries are removed before it is
		// rethrown, so only one poll receives it.
		Exception ex = excepciones.get(id_thread);
		if (ex != null) {
			limpiar_info_progreso(id_thread);
			throw ex;
		}
		DatosControlProgreso<T> datos_progreso = new DatosControlProgreso<T>(
				progresos.get(id_thread),
				mensajes.get(id_thread),
				(T) resultados.get(id_thread));
		// Se limpia al tener el resultado: el progreso llega a 100 antes de que el thread lo informe.
		if (progresos.get(id_thread) == 100 && datos_progreso.obtener_resultado() != null) {
			limpiar_info_progreso(id_thread);
		}
		return datos_progreso;
	}

	public static <T extends Serializable> Long iniciar_thread(
			MetodoControlProgreso<T> metodo) {
		Long id_thread = new Long(metodo.getId());
		// Registered before start so that run, which checks progresos, finds the entry even if the
		// operation finishes at once.
		progresos.put(id_thread, 0);
		mensajes.put(id_thread, "Procesando operación");
		metodo.start();
		return metodo.getId();
	}

	/**
	 * Values outside 0 to 100 are clamped, so 130 is stored as 100 and -5 as 0. The id must
	 * already be registered.
	 */
	public static void actualizar_progreso(Long id_thread, Integer progreso, String mensaje) {
		if (progresos.get(id_thread) == null) {
			throw new ExcepcionBug("Se intentó actualizar el progreso de un thread no inicializado");
		}
		if (progreso < 0) {
			progreso = 0;
		} else if (progreso > 100) {
			progreso = 100;
		}
		progresos.put(id_thread, progreso);
		mensajes.put(id_thread, mensaje);
	}
	
	private static void informar_resultado(Long id_thread, Serializable res) {
		if (progresos.get(id_thread) == null) {
			throw new ExcepcionBug("Se intentó informar el resultado de un thread no inicializado");
		}
		resultados.put(id_thread, res);
	}
	
	private static void informar_excepcion(Long id_thread, Exception ex) {
		if (progresos.get(id_thread) == null) {
			throw new ExcepcionBug("Se intentó informar el resultado de un thread no inicializado");
		}
		excepciones.put(id_thread, ex);
	}
	
	private static void limpiar_info_progreso(Long id_thread) {
		progresos.remove(id_thread);
		mensajes.remove(id_thread);
		resultados.remove(id_thread);
		excepciones.remove(id_thread);	
	}

}
