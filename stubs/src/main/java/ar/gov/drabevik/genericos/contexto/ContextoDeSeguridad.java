// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.contexto;

import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.basicos.IP;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoAutorizado;
import ar.gov.drabevik.genericos.sistema.ManejadorDeCookies;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Quién pide, desde dónde, desde cuándo y por cuántos minutos, para una aplicación. Con un pedido
 * se arma de las cookies del ingreso: login, fecha (milisegundos desde 1970) y duracion.
 */
public class ContextoDeSeguridad
{
	protected String login;
	protected Fecha fecha;
	protected IP ip;
	protected String aplicacion;
	protected int duracion;

	public ContextoDeSeguridad(HttpServletRequest pedido, String aplicacion)
			throws ExcepcionNoAutorizado
	{
		Cookie[] cookies = pedido.getCookies();
		this.login = leer_cookie(cookies, "login");
		try
		{
			this.fecha = new Fecha(new Timestamp(Long.parseLong(leer_cookie(cookies, "fecha"))));
			this.duracion = Integer.parseInt(leer_cookie(cookies, "duracion"));
		}
		catch (NumberFormatException ex)
		{
			throw new ExcepcionNoAutorizado("Cookie inválida (" + ex.getMessage() + ")");
		}
		this.ip = new IP(pedido.getRemoteAddr());
		this.aplicacion = aplicacion;
	}

	public ContextoDeSeguridad(String login, Fecha fecha, IP ip, String aplicacion, int duracion)
	{
		this.login = login;
		this.fecha = fecha;
		this.ip = ip;
		this.aplicacion = aplicacion;
		this.duracion = duracion;
	}

	public ContextoDeSeguridad(ContextoDeSeguridad cs)
	{
		this(cs.login, cs.fecha, cs.ip, cs.aplicacion, cs.duracion);
	}

	private static String leer_cookie(Cookie[] cookies, String nombre) throws ExcepcionNoAutorizado
	{
		String valor = ManejadorDeCookies.buscar_cookie(cookies, nombre);
		if (valor == null)
			throw new ExcepcionNoAutorizado("Cookie ausente (" + nombre + ")");
		return valor;
	}

	public String obtener_login()
	{
		return login;
	}

	public String generar_token(byte[] salt)
	{
		return generar_token(salt, new String[] { login, ip.toString(), fecha.toString(),
				Integer.toString(duracion) });
	}

	/**
	 * SHA-256, en hexadecimal, de la sal seguida de cada campo (cada uno terminado en un byte 0).
	 */
	protected String generar_token(byte[] salt, String[] campos)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(salt);
			for (String campo : campos)
			{
				digest.update(campo.getBytes(StandardCharsets.UTF_8));
				digest.update((byte) 0);
			}
			StringBuilder token = new StringBuilder();
			for (byte b : digest.digest())
				token.append(String.format("%02x", b));
			return token.toString();
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
