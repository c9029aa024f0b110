// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.bd;

import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Una conexión JDBC a PostgreSQL. Fuera de una transacción cada sentencia se confirma sola.
 */
public class ConexionBD
{
	private final Connection conexion;

	public ConexionBD(Connection conexion)
	{
		this.conexion = conexion;
	}

	public ResultSet select(String query) throws ExcepcionBD
	{
		try
		{
			return conexion.createStatement().executeQuery(query);
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
	}

	public void ejecutar_sql(String sql) throws ExcepcionBD
	{
		try
		{
			conexion.createStatement().executeUpdate(sql);
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
	}

	/**
	 * Para sentencias con parámetros.
	 */
	public PreparedStatement preparar(String sql) throws ExcepcionBD
	{
		try
		{
			return conexion.prepareStatement(sql);
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
	}

	public void begin_transaction() throws ExcepcionBD
	{
		try
		{
			conexion.setAutoCommit(false);
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
	}

	/**
	 * Confirma la transacción abierta; si no puede, la deshace y lo informa.
	 */
	public void commit() throws ExcepcionBD
	{
		try
		{
			if (!conexion.getAutoCommit())
			{
				conexion.commit();
				conexion.setAutoCommit(true);
			}
		}
		catch (SQLException ex)
		{
			rollback();
			throw new ExcepcionBD(ex);
		}
	}

	public void rollback() throws ExcepcionBD
	{
		try
		{
			if (!conexion.getAutoCommit())
			{
				conexion.rollback();
				conexion.setAutoCommit(true);
			}
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
	}

	boolean es_valida()
	{
		try
		{
			return conexion.isValid(2);
		}
		catch (SQLException ex)
		{
			return false;
		}
	}
}
