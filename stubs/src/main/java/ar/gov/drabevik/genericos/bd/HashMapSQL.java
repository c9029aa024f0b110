// Stand-in de la biblioteca genericos del fabricante: solo lo que usa este proyecto.
package ar.gov.drabevik.genericos.bd;

import java.util.LinkedHashMap;

/**
 * Columna -> valor (String, Integer, Boolean o Fecha), en el orden en que se agregan.
 */
public class HashMapSQL extends LinkedHashMap<String, Object>
{
	private static final long serialVersionUID = 1L;
}
