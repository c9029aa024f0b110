/*
 * Checks session control. A token is derived from the request's cookies, the application name and
 * the test salt, and autenticado_y_autorizado on an initialised listing proxy checks it.
 * Authentication depends on the token matching, and authorisation also needs the login to belong
 * to a known user. ContextoDeSeguridadCA adds a scope read from the "ambito" cookie, and that
 * scope changes the token.
 */
package ar.gov.drabevik.componentes.server.proxies;

import static ar.gov.drabevik.componentes.server.Servidor.SALT;
import static ar.gov.drabevik.componentes.server.Servidor.con_pedido;
import static ar.gov.drabevik.componentes.server.Servidor.iniciar;
import static ar.gov.drabevik.componentes.server.Servidor.pedido;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ar.gov.drabevik.componentes.client.clases.Ambito;
import ar.gov.drabevik.componentes.client.datos.DatosAutorizacion;
import ar.gov.drabevik.componentes.server.clases.ContextoDeSeguridadCA;
import ar.gov.drabevik.genericos.contexto.ContextoDeSeguridad;
import ar.gov.drabevik.genericos.excepciones.ExcepcionBug;
import ar.gov.drabevik.genericos.excepciones.ExcepcionNoAutorizado;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Control de sesión de los proxies de pantalla y contexto con ámbito.
 */
public class PruebaSesion
{
	/**
	 * Runs the check on a fresh areas proxy, with the given request installed on this thread.
	 */
	private static DatosAutorizacion consultar(MockHttpServletRequest pedido, String token) throws Exception
	{
		return con_pedido(iniciar(new ProxyListadoAreasDialogImpl()), pedido).autenticado_y_autorizado(token);
	}

	/**
	 * Derives a token from the request's cookies for application "ejemplo", using as UTF-8 bytes
	 * the salt that Servidor passes to the servlet as an init parameter.
	 */
	private static String token(MockHttpServletRequest pedido) throws Exception
	{
		return new ContextoDeSeguridad(pedido, "ejemplo").generar_token(SALT.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void el_token_de_las_cookies_de_un_usuario_autentica_y_autoriza() throws Exception
	{
		MockHttpServletRequest pedido = pedido("mgomez");
		DatosAutorizacion datos = consultar(pedido, token(pedido));
		assertTrue(datos.esta_autenticado());
		assertTrue(datos.esta_autorizado());
		assertEquals("mgomez", datos.obtener_login());
	}

	@Test
	public void token_erroneo_sin_cookies_o_sin_usuario() throws Exception
	{
		// A wrong token is not authenticated, with or without cookies.
		assertFalse(consultar(pedido("mgomez"), "otro").esta_autenticado());
		assertFalse(consultar(new MockHttpServletRequest(), "otro").esta_autenticado());
		MockHttpServletRequest fantasma = pedido("fantasma");
		// A correct token for an unknown login is authenticated but not authorised.
		DatosAutorizacion datos = consultar(fantasma, token(fantasma));
		assertTrue(datos.esta_autenticado());
		assertFalse(datos.esta_autorizado());
	}

	@Test
	public void el_ambito_de_la_cookie_entra_en_el_token() throws Exception
	{
		ContextoDeSeguridadCA cs = new ContextoDeSeguridadCA(pedido("jperez", new Cookie("ambito", "SIC")), "ejemplo");
		assertEquals(Ambito.SIC, cs.obtener_ambito());
		byte[] salt = SALT.getBytes(StandardCharsets.UTF_8);
		// Copying the context with another scope must change the token, so a token only holds for
		// its own scope.
		assertNotEquals(cs.generar_token(salt), new ContextoDeSeguridadCA(cs, Ambito.AGRI).generar_token(salt));
	}

	@Test
	public void ambito_ausente_o_desconocido() throws Exception
	{
		try
		{
			// Without the cookie, construction throws ExcepcionNoAutorizado with a message naming
			// the cookie.
			new ContextoDeSeguridadCA(pedido("jperez"), "ejemplo");
			fail("Sin cookie ambito no hay contexto");
		}
		catch (ExcepcionNoAutorizado ex)
		{
			assertEquals("Cookie ausente (ambito)", ex.getMessage());
		}
		try
		{
			// "SIC" is accepted but "sic" is not, so scope names are case-sensitive, and an
			// unknown one raises ExcepcionBug.
			new ContextoDeSeguridadCA(pedido("jperez", new Cookie("ambito", "sic")), "ejemplo");
			fail("Un ámbito desconocido es un bug");
		}
		catch (ExcepcionBug ex)
		{
			// esperado
		}
	}
}
