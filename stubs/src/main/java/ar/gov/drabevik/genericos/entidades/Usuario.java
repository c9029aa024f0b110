// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.entidades;

import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoExiste;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Un usuario de sso.usuarios_sin_password. Este stand-in carga solo id y login, cualesquiera sean
 * los dos indicadores de carga.
 */
public class Usuario
{
	private int id;
	private String login;

	public Usuario(ConexionBD con, int id, boolean cargar_persona, boolean cargar_permisos)
			throws ExcepcionBD, ExcepcionNoExiste
	{
		cargar(con, "id", id);
	}

	public Usuario(ConexionBD con, String login, boolean cargar_persona, boolean cargar_permisos)
			throws ExcepcionBD, ExcepcionNoExiste
	{
		cargar(con, "login", login);
	}

	private void cargar(ConexionBD con, String columna, Object valor) throws ExcepcionBD, ExcepcionNoExiste
	{
		try
		{
			PreparedStatement ps = con.preparar("SELECT id, login FROM sso.usuarios_sin_password WHERE "
					+ columna + "=?");
			ps.setObject(1, valor);
			ResultSet rs = ps.executeQuery();
			if (!rs.next())
				throw new ExcepcionNoExiste("No existe el usuario con " + columna + " " + valor);
			this.id = rs.getInt("id");
			this.login = rs.getString("login");
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
	}

	public int obtener_id() { return id; }

	public String obtener_login() { return login; }
}
