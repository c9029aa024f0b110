/*
 * Checks keyword suggestions and registration through a proxy initialised with a logged-in
 * request. Suggestions map each given word to the closest stored keyword or, when none is close,
 * to itself. Registration returns the stored ids mapped to their words, and a word already stored
 * keeps its id.
 */
package ar.gov.drabevik.componentes.server.proxies;

import static ar.gov.drabevik.componentes.server.Servidor.con_pedido;
import static ar.gov.drabevik.componentes.server.Servidor.iniciar;
import static ar.gov.drabevik.componentes.server.Servidor.pedido;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionFormatoInvalido;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/**
 * Sugerencias y alta de keywords.
 */
public class PruebaKeywords
{
	/**
	 * Builds a HashSet from the given words.
	 */
	private static HashSet<String> conjunto(String... palabras)
	{
		return new HashSet<String>(Arrays.asList(palabras));
	}

	@Test
	public void cada_keyword_va_a_la_guardada_mas_cercana_o_a_si_misma() throws Exception
	{
		ProxyConsultorKeywordsImpl proxy = con_pedido(iniciar(new ProxyConsultorKeywordsImpl()), pedido("jperez"));
		Map<String, String> esperado = new HashMap<String, String>();
		// A misspelled word is expected to map to a stored keyword; the other two map to
		// themselves.
		esperado.put("computadra", "computadora");
		esperado.put("impresora", "impresora");
		esperado.put("fotocopiadora", "fotocopiadora");
		assertEquals(esperado, proxy.obtener_sugerencias(esperado.keySet()));
		try
		{
			// A single empty word makes the whole call fail with GWT_ExcepcionFormatoInvalido.
			proxy.obtener_sugerencias(conjunto("red", ""));
			fail("Una keyword vacía debe rechazarse");
		}
		catch (GWT_ExcepcionFormatoInvalido ex)
		{
			// esperado
		}
	}

	@Test
	public void el_alta_guarda_las_nuevas_y_mantiene_los_ids() throws Exception
	{
		ProxyConsultorKeywordsImpl proxy = con_pedido(iniciar(new ProxyConsultorKeywordsImpl()), pedido("jperez"));
		Map<Integer, String> primera = proxy.alta_keywords(conjunto("monitor", "parlante"));
		assertEquals(conjunto("monitor", "parlante"), new HashSet<String>(primera.values()));
		// Registering a word already stored returns one entry, whose id is the one that word got
		// on the first call.
		Map<Integer, String> segunda = proxy.alta_keywords(conjunto("parlante"));
		assertEquals(1, segunda.size());
		assertEquals("parlante", primera.get(segunda.keySet().iterator().next()));
		// A word registered in this test is already used for suggestions.
		assertEquals("monitor", proxy.obtener_sugerencias(conjunto("monitr")).get("monitr"));
	}
}
