// Stand-in del servicio de ingreso (sign-in) del fabricante: no pide clave. Dado un login, deja
// las cookies de sesión que lee ContextoDeSeguridad (login, fecha, duracion) y el token.
package ar.gov.drabevik.sso;

import ar.gov.drabevik.genericos.basicos.Fecha;
import ar.gov.drabevik.genericos.basicos.IP;
import ar.gov.drabevik.genericos.basicos.LectorConfiguracion;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Ingreso con el parámetro login, para la aplicación y la sal configuradas en "aplicacion" y
 * "salt"; la sesión dura "duracion" minutos.
 */
public class ServletIngreso extends HttpServlet
{
	private static final long serialVersionUID = 1L;

	@Override
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		LectorConfiguracion.inicializar(config);
	}

	@Override
	protected void doPost(HttpServletRequest pedido, HttpServletResponse respuesta) throws IOException
	{
		String login = pedido.getParameter("login");
		if (login == null || login.isEmpty())
		{
			respuesta.sendError(HttpServletResponse.SC_BAD_REQUEST, "Falta el login");
			return;
		}
		long ahora = System.currentTimeMillis();
		String duracion = LectorConfiguracion.obtener_valor("duracion");
		ContextoDeSeguridad cs = new ContextoDeSeguridad(login, new Fecha(new Timestamp(ahora)),
				new IP(pedido.getRemoteAddr()), LectorConfiguracion.obtener_valor("aplicacion"),
				Integer.parseInt(duracion));
		String token = cs.generar_token(LectorConfiguracion.obtener_valor("salt").getBytes(StandardCharsets.UTF_8));

		agregar_cookie(respuesta, "login", login);
		agregar_cookie(respuesta, "fecha", Long.toString(ahora));
		agregar_cookie(respuesta, "duracion", duracion);
		agregar_cookie(respuesta, "token", token);
		respuesta.setContentType("text/plain;charset=UTF-8");
		respuesta.getWriter().print(login);
	}

	private static void agregar_cookie(HttpServletResponse respuesta, String nombre, String valor)
	{
		Cookie cookie = new Cookie(nombre, valor);
		cookie.setPath("/");
		respuesta.addCookie(cookie);
	}
}
