/*
 * Serves the client's keyword requests through KeyMan, using one transaction per call. Each method
 * takes a pooled connection, begins a transaction, checks the logged-in user with
 * autenticar_ya_logueado and then delegates to KeyMan. In a finally block it passes the connection
 * and a completion flag to cerrar_transaction's two-argument form. Library exceptions are rethrown
 * as their GWT_ counterparts for the client.
 */
package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.componentes.client.interfaces.ProxyConsultorKeywords;
import ar.gov.drabevik.componentes.server.annotations.NoAutenticarYAutorizar;
import ar.gov.drabevik.genericos.basicos.LectorConfiguracion;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.bd.PoolDeConexiones;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionFormatoInvalido;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionFormatoInvalido;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;
import ar.gov.drabevik.keyman.KeyMan;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

public class ProxyConsultorKeywordsImpl extends ProxyPantallaDRABEVIKImpl implements
		ProxyConsultorKeywords {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns whatever KeyMan.sugerir_alternativas builds for the given keys. A format error from
	 * that call reaches the client as GWT_ExcepcionFormatoInvalido.
	 */
	public Map<String, String> obtener_sugerencias(Set<String> conj_keys)
			throws GWT_ExcepcionBD, GWT_ExcepcionFormatoInvalido,
			GWT_ExcepcionNoAutorizado {
		Map<String, String> sugerencias = null;
		ConexionBD con = null;
		boolean commit = false;
		try {
			con = PoolDeConexiones.obtener_conexion();
			con.begin_transaction();
			autenticar_ya_logueado(con);
			sugerencias = KeyMan.sugerir_alternativas(con, conj_keys);
			// Reached only when authentication and the KeyMan call both succeed, so any failure
			// leaves commit false.
			commit = true;
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex);
		} catch (ExcepcionFormatoInvalido ex) {
			throw new GWT_ExcepcionFormatoInvalido(ex);
		} finally {
			cerrar_transaccion(con, commit);
		}
		return sugerencias;
	}	
	
	public Map<Integer, String> alta_keywords(Set<String> conj_keys)
			throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado {
		// This empty map is replaced by the one KeyMan.agregar_keywords returns when the call
		// succeeds.
		Map<Integer, String> map_keys = new HashMap<Integer, String>();
		ConexionBD con = null;
		boolean commit = false;
		
		try {
			con = PoolDeConexiones.obtener_conexion();
			con.begin_transaction();
			autenticar_ya_logueado(con);
			map_keys = KeyMan.agregar_keywords(con, conj_keys);
			commit = true;
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex);
		} finally {
			cerrar_transaccion(con, commit);
		}
		
	    return map_keys;
	}

	private void cerrar_transaccion(ConexionBD con) throws GWT_ExcepcionBD {
		try {
			con.commit();
			PoolDeConexiones.devolver_conexion(con);
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex);
		}
	}
	
	/**
	 * Runs the superclass initialization first, then initializes LectorConfiguracion with the same
	 * servlet config.
	 */
	@Override
	@NoAutenticarYAutorizar
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
        LectorConfiguracion.inicializar(config);
	}
}
