// Stand-in de la biblioteca keyman del fabricante: solo lo que usa este proyecto.
// Sus keywords viven en keyman.keywords (ar/gov/drabevik/keyman/keyman.sql).
package ar.gov.drabevik.keyman;

import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBD;
import ar.gov.drabevik.genericos.excepciones.ExcepcionFormatoInvalido;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class KeyMan
{
	/**
	 * Letras, dígitos, espacios, guiones, puntos y guiones bajos, con algo más que espacios.
	 */
	private static final String FORMATO = "[\\p{L}\\p{N} ._-]*[\\p{L}\\p{N}][\\p{L}\\p{N} ._-]*";

	/**
	 * A cada keyword le asigna la guardada más cercana (distancia de edición de a lo sumo un cuarto
	 * de su largo, al menos 1), o ella misma si no hay ninguna.
	 */
	public static Map<String, String> sugerir_alternativas(ConexionBD con, Set<String> keywords)
			throws ExcepcionBD, ExcepcionFormatoInvalido
	{
		Map<String, String> sugerencias = new HashMap<String, String>();
		try
		{
			PreparedStatement ps = con.preparar("SELECT palabra FROM keyman.keywords"
					+ " WHERE levenshtein(palabra, ?) <= greatest(1, length(?) / 4)"
					+ " ORDER BY levenshtein(palabra, ?), palabra LIMIT 1");
			for (String keyword : keywords)
			{
				if (keyword == null || !keyword.matches(FORMATO))
					throw new ExcepcionFormatoInvalido("Keyword inválida: '" + keyword + "'");
				for (int i = 1; i <= 3; i++)
					ps.setString(i, keyword);
				ResultSet rs = ps.executeQuery();
				sugerencias.put(keyword, rs.next() ? rs.getString(1) : keyword);
			}
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
		return sugerencias;
	}

	/**
	 * Guarda las que no estaban y devuelve id -> keyword de todas.
	 */
	public static Map<Integer, String> agregar_keywords(ConexionBD con, Set<String> keywords)
			throws ExcepcionBD
	{
		Map<Integer, String> ids = new HashMap<Integer, String>();
		try
		{
			PreparedStatement alta = con.preparar("INSERT INTO keyman.keywords (palabra) VALUES (?)"
					+ " ON CONFLICT (palabra) DO NOTHING");
			PreparedStatement consulta = con.preparar("SELECT id FROM keyman.keywords WHERE palabra=?");
			for (String keyword : keywords)
			{
				alta.setString(1, keyword);
				alta.executeUpdate();
				consulta.setString(1, keyword);
				ResultSet rs = consulta.executeQuery();
				rs.next();
				ids.put(rs.getInt(1), keyword);
			}
		}
		catch (SQLException ex)
		{
			throw new ExcepcionBD(ex);
		}
		return ids;
	}
}
