/*
 * RPC contract, alongside the inherited authorization check, that maps a set of words to a
 * String-to-String map and registers a set of keywords, returning an Integer-to-String map.
 */
package ar.gov.drabevik.componentes.client.interfaces;

import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionBD;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionFormatoInvalido;
import ar.gov.drabevik.gwt.client.excepciones.GWT_ExcepcionNoAutorizado;

import java.util.Map;
import java.util.Set;

public interface ProxyConsultorKeywords extends ProxyPantallaDRABEVIK 
{
    public Map<String,String> obtener_sugerencias (Set<String> palabras) throws GWT_ExcepcionBD, GWT_ExcepcionFormatoInvalido, GWT_ExcepcionNoAutorizado;
    
    public Map<Integer,String> alta_keywords (Set<String> keywords) throws GWT_ExcepcionBD, GWT_ExcepcionNoAutorizado;

}
