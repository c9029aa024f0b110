package ar.gov.drabevik.componentes.client.rpc;

import ar.gov.drabevik.componentes.client.datos.DatosResultadoBusqueda;
import ar.gov.drabevik.componentes.client.interfaces.ProxyBusqueda;
import ar.gov.drabevik.componentes.client.interfaces.ProxyBusquedaAsync;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implementación de {@link AsyncCallback} que realiza las consultas para solicitar la lista de resultado de una búsqueda paginada. Se debe indicar la cantidad de milisegundos a esperar entre la ejecución de cada consulta.
 * @param <T> tipo de los resultados de la búsqueda.
 */

public abstract class AsyncCallbackBusqueda<T extends Serializable> implements AsyncCallback<Long>
  {
    /**
     * A single proxy is shared by every instance. The static block points it at the
     * module-relative servlet path before any instance can poll.
     */
    private static ProxyBusquedaAsync proxy_busqueda = GWT.create(ProxyBusqueda.class);
   
   static{
     ServiceDefTarget endpoint = (ServiceDefTarget)proxy_busqueda;
     String moduleRelativeURL = GWT.getModuleBaseURL() + "ui_drabevik/ProxyBusqueda";
     endpoint.setServiceEntryPoint(moduleRelativeURL);
   }
   
   
   private int cant_msegs_polling;
   
   private Timer timer;
   
   
   private Long id_busqueda;
   
   private AsyncCallback<DatosResultadoBusqueda<T>> callback;
   
   private boolean informe_cant_total_res;

   private boolean cancelar_busqueda = false;
   
   private boolean busqueda_finalizada = false;

   
   /**
    * Constructor de la clase.
    * @param cant_milisegs_polling los milisegundos de espera entre consultas
    */
   public AsyncCallbackBusqueda(int cant_milisegs_polling){
     this.cant_msegs_polling = cant_milisegs_polling;
     informe_cant_total_res = false;
     // Each poll response schedules the next poll itself. Polling continues only until the server
     // reports the search finished, the search is cancelled, or a poll fails.
     callback = new AsyncCallback<DatosResultadoBusqueda<T>>() {
                    
                    public void onFailure(Throwable caught)
                      {
                        // Poll failures go to the subclass's own onFailure. No new poll is
                        // scheduled, so polling stops.
                        AsyncCallbackBusqueda.this.onFailure(caught);
                      }

                    public void onSuccess(DatosResultadoBusqueda<T> res)
                      {
                         // A response that arrives after cancellation is dropped and does not
                         // reschedule, which ends polling.
                         if(cancelar_busqueda) return;
                        if(res.busqueda_finalizada())
                          busqueda_finalizada = true;
                        
                        Integer cant_total_res = res.obtener_cant_total_resultados();
                        if(cant_total_res!=null){
                          // The total is reported only once, on the first response that carries
                          // it. Later totals are ignored.
                          if(!informe_cant_total_res){
                            informar_cant_total_resultados(cant_total_res.intValue());
                            informe_cant_total_res = true;
                          }
                          // Results are passed on only when a total is present and non-zero. While
                          // the total is null, results are not handed to the subclass.
                          if(cant_total_res.intValue()!=0){
                            actualizar_resultados_busqueda(res.obtener_resultados());
                          }
                        }
                        if(!busqueda_finalizada){
                          timer.schedule(AsyncCallbackBusqueda.this.cant_msegs_polling);
                        }
                      }
      
                  };
    timer = new Timer() {
                           public void run()
                             {
                                proxy_busqueda.obtener_resultados_busqueda(id_busqueda, callback);
                             }              
                           };
 }
        
  
  
    /**
     * The initial call returns the search id. The first poll runs after one interval, not
     * immediately.
     */
    public void onSuccess(Long id_busqueda)
      {
        this.id_busqueda = id_busqueda;
        timer.schedule(cant_msegs_polling);
      }


    /**
     * Cancela la búsqueda.
     */
    public void cancelar_busqueda(){
      cancelar_busqueda = true;
      // Setting this flag too makes busqueda_finalizada() report true after a cancellation.
      busqueda_finalizada = true;
    }
    
    public boolean busqueda_finalizada(){
      return busqueda_finalizada;
    }
    
    
    /**
     * Actualiza un panel con la lista de resultados de la búsqueda.
     * @param resultados objetos con los resultados de la búsqueda.
     */
    public abstract void actualizar_resultados_busqueda(ArrayList<T> resultados);
    
    
    /**
     * Informa la cantidad total de resultados. Lo invoca onSuccess solo la primera vez, cuando tiene la información.
     */
    public abstract void informar_cant_total_resultados(int cant_total);
    
 }
