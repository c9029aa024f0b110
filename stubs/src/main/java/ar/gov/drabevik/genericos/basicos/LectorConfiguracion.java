// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.basicos;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * Configuración compartida por toda la aplicación web: los context-param y los init-param de cada
 * servlet que la inicializa (un init-param pisa al context-param del mismo nombre).
 */
public class LectorConfiguracion
{
	private static final Map<String, String> valores = new ConcurrentHashMap<String, String>();

	public static void inicializar(ServletConfig config)
	{
		ServletContext contexto = config.getServletContext();
		for (String nombre : Collections.list(contexto.getInitParameterNames()))
			valores.put(nombre, contexto.getInitParameter(nombre));
		for (String nombre : Collections.list(config.getInitParameterNames()))
			valores.put(nombre, config.getInitParameter(nombre));
	}

	/**
	 * @return el valor configurado, o null si no está.
	 */
	public static String obtener_valor(String clave)
	{
		return valores.get(clave);
	}
}
