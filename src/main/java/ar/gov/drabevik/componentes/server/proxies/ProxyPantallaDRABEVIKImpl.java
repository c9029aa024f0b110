package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.componentes.client.datos.DatosAutorizacion;
import ar.gov.drabevik.componentes.client.interfaces.ProxyPantallaDRABEVIK;
import ar.gov.drabevik.componentes.server.annotations.NoAutenticarYAutorizar;
import ar.gov.drabevik.genericos.basicos.LectorConfiguracion;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.bd.PoolDeConexiones;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.entidades.Usuario;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoAutorizado;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoExiste;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.nio.charset.StandardCharsets;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

/**
 * Base de los proxies de pantalla: controla la sesión del pedido (las cookies del ingreso) para la
 * aplicación y la sal configuradas en "aplicacion" y "salt", y maneja sus transacciones.
 */
public abstract class ProxyPantallaDRABEVIKImpl extends RemoteServiceServlet implements
		ProxyPantallaDRABEVIK {

	private static final long serialVersionUID = 1L;

	@Override
	@NoAutenticarYAutorizar
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		LectorConfiguracion.inicializar(config);
	}

	/**
	 * Autenticado: las cookies del pedido forman un contexto cuyo token es token_app. Autorizado:
	 * además, su login es un usuario.
	 */
	@NoAutenticarYAutorizar
	public DatosAutorizacion autenticado_y_autorizado(String token_app) throws GWT_ExcepcionBD {
		ContextoDeSeguridad cs;
		try {
			cs = new ContextoDeSeguridad(getThreadLocalRequest(), LectorConfiguracion.obtener_valor("aplicacion"));
		} catch (ExcepcionNoAutorizado ex) {
			return new DatosAutorizacion(false, false, null);
		}
		byte[] salt = LectorConfiguracion.obtener_valor("salt").getBytes(StandardCharsets.UTF_8);
		if (!cs.generar_token(salt).equals(token_app)) {
			return new DatosAutorizacion(false, false, null);
		}
		ConexionBD con = obtener_transaccion();
		try {
			new Usuario(con, cs.obtener_login(), false, false);
			return new DatosAutorizacion(true, true, cs.obtener_login());
		} catch (ExcepcionNoExiste ex) {
			return new DatosAutorizacion(true, false, cs.obtener_login());
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex);
		} finally {
			cerrar_transaccion(con, false);
		}
	}

	/**
	 * @return el contexto de seguridad del pedido, cuando su login es un usuario.
	 */
	protected ContextoDeSeguridad autenticar_ya_logueado(ConexionBD con)
			throws GWT_ExcepcionNoAutorizado, GWT_ExcepcionBD {
		try {
			ContextoDeSeguridad cs = new ContextoDeSeguridad(getThreadLocalRequest(),
					LectorConfiguracion.obtener_valor("aplicacion"));
			new Usuario(con, cs.obtener_login(), false, false);
			return cs;
		} catch (ExcepcionNoAutorizado ex) {
			throw new GWT_ExcepcionNoAutorizado(ex);
		} catch (ExcepcionNoExiste ex) {
			throw new GWT_ExcepcionNoAutorizado(ex);
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex);
		}
	}

	protected ConexionBD obtener_transaccion() throws GWT_ExcepcionBD {
		try {
			ConexionBD con = PoolDeConexiones.obtener_conexion();
			con.begin_transaction();
			return con;
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex);
		}
	}

	/**
	 * Confirma o deshace la transacción y devuelve la conexión al pool, aun cuando eso falla. Sin
	 * conexión (no se pudo obtener) no hace nada.
	 */
	protected void cerrar_transaccion(ConexionBD con, boolean commit) throws GWT_ExcepcionBD {
		if (con == null) {
			return;
		}
		try {
			if (commit) {
				con.commit();
			} else {
				con.rollback();
			}
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex);
		} finally {
			PoolDeConexiones.devolver_conexion(con);
		}
	}
}
