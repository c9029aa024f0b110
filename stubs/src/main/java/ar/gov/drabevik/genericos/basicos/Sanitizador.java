// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.basicos;

/**
 * Prepara texto del usuario para ir dentro de un literal de expresión regular ~*'...' de
 * PostgreSQL: se toma al pie de la letra.
 */
public class Sanitizador
{
	public static String sanitizar(String texto)
	{
		// Primero se escapan los caracteres especiales de la expresión regular, luego se duplican
		// las comillas simples para que el texto no salga del literal SQL.
		return texto.replaceAll("([\\\\^$.|?*+()\\[\\]{}])", "\\\\$1").replace("'", "''");
	}
}
