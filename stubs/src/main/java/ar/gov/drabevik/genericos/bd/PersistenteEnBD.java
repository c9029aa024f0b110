// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.bd;

import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

/**
 * Objeto de negocio guardado en una fila con columna id. Nace nuevo; al cargarlo o grabarlo deja de
 * serlo.
 */
public abstract class PersistenteEnBD
{
	protected int id;
	private boolean nuevo = true;
	private boolean modificado = false;
	private boolean vivo = true;

	public int obtener_id()
	{
		esta_vivo();
		return id;
	}

	/**
	 * Lee el id de la fila actual (tablas sin columna de baja física).
	 */
	protected void cargar_persistente_sin_baja_fisica(ResultSet rs) throws SQLException
	{
		this.id = rs.getInt("id");
	}

	protected void esta_vivo()
	{
		if (!vivo)
			throw new ExcepcionBug("El objeto con id " + id + " fue dado de baja.");
	}

	protected boolean es_nuevo() { return nuevo; }

	protected boolean fue_modificado() { return modificado; }

	protected void no_es_nuevo() { nuevo = false; }

	protected void grabado()
	{
		nuevo = false;
		modificado = false;
	}

	/**
	 * Si es nuevo inserta los campos en tabla_alta y devuelve el id generado; si no, actualiza en
	 * tabla_modificacion la fila que cumple condicion y devuelve id.
	 */
	protected int grabar(ConexionBD con, ContextoDeSeguridad cs, HashMapSQL campos, String tabla_alta,
			String tabla_modificacion, boolean es_nuevo, String condicion, int id) throws ExcepcionBD
	{
		StringBuilder sql = new StringBuilder();
		if (es_nuevo)
		{
			sql.append("INSERT INTO ").append(tabla_alta).append(" (")
				.append(String.join(", ", campos.keySet())).append(") VALUES (")
				.append(String.join(", ", java.util.Collections.nCopies(campos.size(), "?")))
				.append(") RETURNING id");
		}
		else
		{
			sql.append("UPDATE ").append(tabla_modificacion).append(" SET ")
				.append(String.join("=?, ", campos.keySet())).append("=? WHERE ").append(condicion);
		}
		try
		{
			PreparedStatement ps = con.preparar(sql.toString());
			int i = 1;
			for (Map.Entry<String, Object> campo : campos.entrySet())
			{
				Object valor = campo.getValue();
				ps.setObject(i++, (valor instanceof Fecha) ? ((Fecha) valor).obtener_timestamp() : valor);
			}
			if (!es_nuevo)
			{
				ps.executeUpdate();
				return id;
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj != null && getClass() == obj.getClass() && id == ((PersistenteEnBD) obj).id;
	}

	@Override
	public int hashCode()
	{
		return id;
	}
}
