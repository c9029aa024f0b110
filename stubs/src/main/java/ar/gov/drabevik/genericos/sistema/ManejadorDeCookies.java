// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.sistema;

import javax.servlet.http.Cookie;

public class ManejadorDeCookies
{
	/**
	 * @return el valor de la cookie con ese nombre, o null si no está (o no hay cookies).
	 */
	public static String buscar_cookie(Cookie[] cookies, String nombre)
	{
		if (cookies == null)
			return null;
		for (Cookie cookie : cookies)
		{
			if (cookie.getName().equals(nombre))
				return cookie.getValue();
		}
		return null;
	}
}
