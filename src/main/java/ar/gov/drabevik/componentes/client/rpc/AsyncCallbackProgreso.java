package ar.gov.drabevik.componentes.client.rpc;

import ar.gov.drabevik.componentes.client.datos.DatosControlProgreso;
import ar.gov.drabevik.componentes.client.interfaces.ProxyControlProgreso;
import ar.gov.drabevik.componentes.client.interfaces.ProxyControlProgresoAsync;
import ar.gov.drabevik.gwt.client.ui.PopupBarraDeProgreso;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

import java.io.Serializable;

/**
 * Implementación de {@link AsyncCallback} que se usa para monitorear el progreso de una operación en un thread. Se debe indicar la cantidad de milisegundos a esperar entre la ejecución de cada consulta de progreso.
 * @param <T> tipo del resultado de la operación.
 */

public abstract class AsyncCallbackProgreso<T extends Serializable> implements AsyncCallback<Long>
  {

    /**
     * A single proxy is shared by every instance and bound to its servlet path in the static
     * block.
     */
    private static ProxyControlProgresoAsync proxy_control_prog = GWT.create(ProxyControlProgreso.class);
    
  
  static{
    ServiceDefTarget endpoint = (ServiceDefTarget)proxy_control_prog;
    String moduleRelativeURL = GWT.getModuleBaseURL() + "ui_drabevik/ProxyControlProgreso";
    endpoint.setServiceEntryPoint(moduleRelativeURL);
  }
    
    
    private int cant_msegs_polling;
    
    private Timer timer;
    
    private Long id_thread;
    
    private AsyncCallback<DatosControlProgreso<T>> callback;
    
    private PopupBarraDeProgreso popup;
    
    
    /**
     * Constructor de la clase.
     * @param cant_milisegs_polling los milisegundos de espera entre consultas
     * @param titulo_operacion el título de la operación que se está realizando.
     */
    public AsyncCallbackProgreso(int cant_milisegs_polling, String titulo_operacion){
      this.cant_msegs_polling = cant_milisegs_polling;
      callback=new AsyncCallback<DatosControlProgreso<T>>(){
   
                public void onFailure(Throwable caught)
                  {
                    // A failed poll shows the error in the popup and schedules nothing more. The
                    // popup stays open.
                    popup.informar_error(caught.getMessage());
                  }
    
                public void onSuccess(final DatosControlProgreso<T> res)
                  {
                        // Only a progress of exactly 100 with its result ends polling. Anything else
                        // updates the popup and polls again.
                        if(res.obtener_progreso().equals(100) && res.obtener_resultado() != null){
                         popup.actualizar_progreso(res.obtener_progreso(), res.obtener_mensaje());
                         // The final progress and message stay visible for 2000 ms. Then the popup
                         // closes and the result is handed to en_caso_de_exito.
                         Timer timer_delay = new Timer(){
                           @Override
                           public void run()
                             { popup.hide(); 
                               en_caso_de_exito(res.obtener_resultado());
                             }
                         };
                         timer_delay.schedule(2000);
                       }else{
                         popup.actualizar_progreso(res.obtener_progreso(), res.obtener_mensaje());
                         timer.schedule(AsyncCallbackProgreso.this.cant_msegs_polling);
                       }
                     }
    
                  };
      
      timer = new Timer() {
                             public void run()
                               {
                                  proxy_control_prog.obtener_progreso(id_thread, callback);
                               }              
                             };
                             
        // The popup opens at construction, so it is already visible while the call that returns
        // the operation id is pending.
        popup = new PopupBarraDeProgreso(titulo_operacion,"Procesando operación");
        popup.open();
   }
          
    
    /**
     * Método que se ejecuta automáticamente al haberse completado la operación con éxito.
     * @param resultado el resultado de la operación.
     */
    public abstract void en_caso_de_exito(T resultado);
    
    

    /**
     * If the initial call fails, the error is shown in the popup and polling never starts.
     */
    public void onFailure(Throwable caught)
      {
        popup.informar_error(caught.getMessage());
      }

    public void onSuccess(Long id_thread)
      {
        this.id_thread = id_thread;
        // The first progress query runs after one interval.
        timer.schedule(cant_msegs_polling);
      }

 }
