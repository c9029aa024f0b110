/*
 * Serializable search answer returned by ProxyBusqueda: a list of results, a total result count
 * and a flag saying whether the search has finished. Values are fixed at construction.
 */
package ar.gov.drabevik.componentes.client.datos;

import java.io.Serializable;
import java.util.ArrayList;

public class DatosResultadoBusqueda<T> implements Serializable
{
    private static final long serialVersionUID = 366053621931912635L;
    
    private ArrayList<T> resultados;
    private Integer cant_total_resultados;
    private boolean busqueda_finalizada;

    public DatosResultadoBusqueda()
    {
    }

    /**
     * The list is stored as passed, not copied, so later changes to it show through
     * obtener_resultados.
     */
    public DatosResultadoBusqueda(ArrayList<T> resultados, Integer cant_resultados, boolean busqueda_finalizada)
    {
        this.resultados = resultados;
        this.cant_total_resultados = cant_resultados;
        this.busqueda_finalizada = busqueda_finalizada;
    }
    
    public ArrayList<T> obtener_resultados             () { return resultados; }
    public Integer      obtener_cant_total_resultados  () { return cant_total_resultados; }
    public boolean      busqueda_finalizada             () { return busqueda_finalizada; }
}
