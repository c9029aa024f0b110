package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;
import ar.gov.drabevik.componentes.client.interfaces.ProxyHistorial;
import ar.gov.drabevik.componentes.server.clases.Historial;
import ar.gov.drabevik.componentes.server.clases.ItemHistorial;
import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.entidades.Usuario;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoExiste;
import ar.gov.drabevik.genericos.excepciones.ExcepcionYaExiste;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBug;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionFormatoInvalido;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoExiste;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionRuntime;

import java.text.ParseException;
import java.util.List;

/**
 * Clase genérica donde delegar las llamadas del Proxy que la implementa.
 */
public abstract class ProxyHistorialImpl extends ProxyPantallaDRABEVIKImpl implements
		ProxyHistorial {

	private static final long serialVersionUID = 8731724111813087895L;

	/**
	 * Devuelve un conexto de seguridad que autentica y autoriza la vista del
	 * historial.
	 * 
	 * @param con
	 *          La conexión a la base de datos que permite obtener información
	 *          relacionada con la versión actual de la entidad para su
	 *          autorización.
	 */
	protected abstract ContextoDeSeguridad autenticar_y_autorizar_vista(ConexionBD con);

	/**
	 * Devuelve un contexto de seguridad que autentica y autoriza agregar un nuevo
	 * ítem al historial de la entidad.
	 * 
	 * @param con
	 *          La conexión a la base de datos que permite obtener información
	 *          relacionada con la versión actual de la entidad para su
	 *          autorización.
	 */
	protected abstract ContextoDeSeguridad autenticar_y_autorizar_carga(ConexionBD con);

	/**
	 * Agrega un nuevo ítem al historial de la entidad.
	 * 
	 * @return Los mismos datos del ítem recibidos.
	 * @throws GWT_ExcepcionBD
	 * @throws GWT_ExcepcionBug
	 * @throws GWT_ExcepcionNoExiste
	 * @throws GWT_ExcepcionNoAutorizado
	 */
	public DatosItemHistorial agregar_item_historial(DatosItemHistorial datos,
			String id_caso) throws GWT_ExcepcionBD, GWT_ExcepcionBug,
			GWT_ExcepcionNoExiste, GWT_ExcepcionNoAutorizado, GWT_ExcepcionRuntime,
			GWT_ExcepcionFormatoInvalido {
		boolean commit = false;
		ConexionBD con = obtener_transaccion();
		try {
			ContextoDeSeguridad cs = autenticar_y_autorizar_carga(con);
			ItemHistorial item = new ItemHistorial(datos.obtener_id_objeto(),
					new Fecha(datos.obtener_fecha()), datos.obtener_mensaje(), new Usuario(
							con, datos.obtener_autor(), false, false));
			item.grabar(con, cs);
			commit = true;
		} catch (ExcepcionBD e) {
			throw new GWT_ExcepcionBD(e);
		} catch (ExcepcionNoExiste e) {
			throw new GWT_ExcepcionBug(e);
		} catch (ParseException e) {
			throw new GWT_ExcepcionBug(e);
		} catch (ExcepcionYaExiste e) {
			throw new GWT_ExcepcionBug(e);
		} finally {
			cerrar_transaccion(con, commit);
		}
		return datos;
	}

	/**
	 * Obtiene el historial de la entidad con identificador
	 * <code>id_caso</code>.
	 * 
	 * @return Los datos de cada ítem del historial.
	 * @throws GWT_ExcepcionBD
	 * @throws GWT_ExcepcionBug
	 * @throws GWT_ExcepcionNoExiste
	 * @throws GWT_ExcepcionNoAutorizado
	 */
	public List<DatosItemHistorial> obtener_historial(int id_caso)
			throws GWT_ExcepcionBD, GWT_ExcepcionBug, GWT_ExcepcionNoExiste,
			GWT_ExcepcionNoAutorizado, GWT_ExcepcionRuntime {
		ConexionBD con = obtener_transaccion();
		try {
			autenticar_y_autorizar_vista(con);
			Historial h = new Historial(con, id_caso);
			return h.obtener_datos_historial();
		} catch (ExcepcionBD e) {
			throw new GWT_ExcepcionBD(e);
		} catch (ExcepcionBug e) {
			throw new GWT_ExcepcionBug(e);
		} finally {
			cerrar_transaccion(con, false);
		}
	}
}
