package ar.gov.drabevik.componentes.server;

import ar.gov.drabevik.genericos.bd.ConexionBD;
import ar.gov.drabevik.genericos.bd.PoolDeConexiones;

import com.google.gwt.user.server.rpc.AbstractRemoteServiceServlet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.GenericServlet;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * Junta los servlets como lo hace el contenedor: init con la configuración de la aplicación web de
 * prueba (la base que prepara .ci/preparar_bd.sh) y el pedido en el hilo que llama.
 */
public class Servidor
{
	public static final String SALT = "sal-de-prueba";

	public static <T extends GenericServlet> T iniciar(T servlet) throws Exception
	{
		MockServletContext contexto = new MockServletContext();
		contexto.addInitParameter("bd_url", "jdbc:postgresql://localhost:5432/componentes");
		contexto.addInitParameter("bd_usuario", "componentes");
		contexto.addInitParameter("bd_password", "componentes");
		contexto.addInitParameter("aplicacion", "ejemplo");
		contexto.addInitParameter("tabla_historial", "crm.historial_caso_soporte");
		contexto.addInitParameter("nombre_campo_id", "id_caso");
		MockServletConfig config = new MockServletConfig(contexto);
		config.addInitParameter("salt", SALT);
		servlet.init(config);
		return servlet;
	}

	/**
	 * El pedido que el servlet ve en este hilo, como durante una llamada RPC.
	 */
	public static <T extends AbstractRemoteServiceServlet> T con_pedido(T servlet, HttpServletRequest pedido)
			throws Exception
	{
		java.lang.reflect.Field campo = AbstractRemoteServiceServlet.class.getDeclaredField("perThreadRequest");
		campo.setAccessible(true);
		ThreadLocal<HttpServletRequest> local = new ThreadLocal<HttpServletRequest>();
		local.set(pedido);
		campo.set(servlet, local);
		return servlet;
	}

	/**
	 * Un pedido con las cookies que deja el ingreso de login, más las extra.
	 */
	public static MockHttpServletRequest pedido(String login, Cookie... extra)
	{
		List<Cookie> cookies = new ArrayList<Cookie>(Arrays.asList(new Cookie("login", login),
				new Cookie("fecha", "1765000000000"), new Cookie("duracion", "60")));
		cookies.addAll(Arrays.asList(extra));
		MockHttpServletRequest pedido = new MockHttpServletRequest();
		pedido.setCookies(cookies.toArray(new Cookie[0]));
		return pedido;
	}

	public static ConexionBD conexion() throws Exception
	{
		return PoolDeConexiones.obtener_conexion();
	}
}
