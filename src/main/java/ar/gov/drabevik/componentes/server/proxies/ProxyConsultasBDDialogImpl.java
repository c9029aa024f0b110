/*
 * Runs a subclass-built query and returns its rows as strings. Each subclass sets the shared query
 * field in armar_query from the request parameters. obtenerDatosConsulta returns the first column
 * of each row, and obtenerDatosConsultaMultiple returns every column. Both take a pooled
 * connection, begin a transaction, read the result set and then, in a finally block, pass the
 * connection to cerrar_transaccion along with whether the read completed.
 */
package ar.gov.drabevik.componentes.server.proxies;

import ar.gov.drabevik.componentes.client.interfaces.ProxyConsultasBDDialog;
import ar.gov.drabevik.componentes.server.annotations.NoAutenticarYAutorizar;
import ar.gov.drabevik.genericos.basicos.LectorConfiguracion;
import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.bd.PoolDeConexiones;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

public abstract class ProxyConsultasBDDialogImpl extends ProxyPantallaDRABEVIKImpl implements
		ProxyConsultasBDDialog {

	private static final long serialVersionUID = -1323973422339790024L;

	/**
	 * Written by armar_query and read by the select that follows it, so both steps must run under
	 * one lock; this is why both query methods are synchronized.
	 */
	protected String query = null;

	/**
	 * Se encarga de crear el query a ejecutar
	 * @param parametros
	 */
	protected abstract void armar_query(String[] parametros);

	/**
	 * Only column 1 is read, so for a query that selects nombre and descr_corta the array holds
	 * just the nombre values. autenticar_ya_logueado runs on the same connection only when
	 * autenticar is true.
	 */
	protected synchronized String[] obtenerDatosConsulta(String[] parametros, boolean autenticar)
			throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado {
		armar_query(parametros);
		ConexionBD con = null;
		boolean commit = false;
		List<String> aux = new ArrayList<String>();
		try {
			con = PoolDeConexiones.obtener_conexion();
			con.begin_transaction();
			if (autenticar) {
				autenticar_ya_logueado(con);
			}
			ResultSet rs = con.select(query);
			while (rs.next()) {
				aux.add(rs.getString(1));
			}
			// Set only after every row is read, so any exception leaves it false for the finally
			// step.
			commit = true;
		} catch (SQLException ex) {
			throw new GWT_ExcepcionBD(ex.getMessage());
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex.getMessage());
		} finally {
			cerrar_transaccion(con, commit);
		}

		String[] datos = new String[aux.size()];
		datos = aux.toArray(datos);
		return datos;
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
	 * Unlike obtenerDatosConsulta, this always authenticates. The column count comes from the
	 * result set metadata, and because columns are numbered from 1, column col goes to position
	 * col - 1 of each row array.
	 */
	public synchronized String[][] obtenerDatosConsultaMultiple(String[] parametros) throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado {
		armar_query(parametros); // Se encarga de crear el query a ejecutar
		ArrayList<String[]> filas = new ArrayList<String[]>();
		ConexionBD con = null;
		boolean commit = false;
		int cant_cols;
		try {
			con = PoolDeConexiones.obtener_conexion();
			con.begin_transaction();
			autenticar_ya_logueado(con);
			ResultSet rs = con.select(query);
			cant_cols = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				String[] columnas = new String[cant_cols];
				for (int col = 1; col <= cant_cols; col++) {
					columnas[col - 1] = rs.getString(col);
				}
				filas.add(columnas);
			}
			commit = true;
		} catch (SQLException ex) {
			throw new GWT_ExcepcionBD(ex.getMessage());
		} catch (ExcepcionBD ex) {
			throw new GWT_ExcepcionBD(ex.getMessage());
		} finally {
			cerrar_transaccion(con, commit);
		}

		String[][] datos = new String[filas.size()][cant_cols];
		datos = filas.toArray(datos);
		return datos;
	}
	
	@Override
	@NoAutenticarYAutorizar
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
	    LectorConfiguracion.inicializar(config);
	}
}
