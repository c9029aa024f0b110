// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.basicos;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fecha y hora con precisión de milisegundos. Como texto se escribe "dd/MM/yyyy" y "HH:mm:ss".
 */
public class Fecha
{
	public enum Unidad
	{
		MINUTO(60000L);

		private final long milisegundos;

		Unidad(long milisegundos) { this.milisegundos = milisegundos; }
	}

	private static final String FORMATO_FECHA = "dd/MM/yyyy";
	private static final String FORMATO_HORA = "HH:mm:ss";

	private final long milisegundos;

	/**
	 * El momento actual.
	 */
	public Fecha()
	{
		this.milisegundos = System.currentTimeMillis();
	}

	/**
	 * Lee lo que escriben obtener_string_fecha(), solo o seguido de " " y obtener_string_hora().
	 */
	public Fecha(String texto) throws ParseException
	{
		SimpleDateFormat formato = new SimpleDateFormat(FORMATO_FECHA + " " + FORMATO_HORA);
		if (texto == null)
			throw new ParseException("Fecha nula", 0);
		if (texto.trim().length() <= FORMATO_FECHA.length())
			formato = new SimpleDateFormat(FORMATO_FECHA);
		formato.setLenient(false);
		this.milisegundos = formato.parse(texto.trim()).getTime();
	}

	public Fecha(Timestamp momento)
	{
		this.milisegundos = momento.getTime();
	}

	public Timestamp obtener_timestamp() { return new Timestamp(milisegundos); }

	public String obtener_string_fecha()
	{
		return new SimpleDateFormat(FORMATO_FECHA).format(new Date(milisegundos));
	}

	public String obtener_string_hora()
	{
		return new SimpleDateFormat(FORMATO_HORA).format(new Date(milisegundos));
	}

	/**
	 * Cuántas unidades enteras van de b a a (negativo si a es anterior).
	 */
	public static long restar_fechas(Fecha a, Fecha b, Unidad unidad)
	{
		return (a.milisegundos - b.milisegundos) / unidad.milisegundos;
	}

	@Override
	public String toString()
	{
		return obtener_string_fecha() + " " + obtener_string_hora();
	}

	@Override
	public boolean equals(Object obj)
	{
		return (obj instanceof Fecha) && ((Fecha) obj).milisegundos == milisegundos;
	}

	@Override
	public int hashCode()
	{
		return Long.hashCode(milisegundos);
	}
}
