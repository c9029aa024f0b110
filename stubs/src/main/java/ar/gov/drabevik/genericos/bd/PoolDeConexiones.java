// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.bd;

import ar.gov.drabevik.genericos.basicos.LectorConfiguracion;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Conexiones a la base que indican los valores bd_url, bd_usuario y bd_password de
 * LectorConfiguracion. Las devueltas se reusan.
 */
public class PoolDeConexiones
{
	private static final ConcurrentLinkedQueue<ConexionBD> libres = new ConcurrentLinkedQueue<ConexionBD>();

	public static ConexionBD obtener_conexion() throws ExcepcionBD
	{
		ConexionBD con;
		while ((con = libres.poll()) != null)
		{
			if (con.es_valida())
				return con;
		}
		try
		{
			return new ConexionBD(DriverManager.getConnection(LectorConfiguracion.obtener_valor("bd_url"),
					LectorConfiguracion.obtener_valor("bd_usuario"),
					LectorConfiguracion.obtener_valor("bd_password")));
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
	}

	public static void devolver_conexion(ConexionBD con)
	{
		libres.offer(con);
	}
}
