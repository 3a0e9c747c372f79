package ec.gov.sri.dimm.rdep.v01.servicios;

import ec.gov.sri.dimm.rdep.dto.Formulario107;

import java.io.IOException;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;

public interface RdepServicioGenerarFormulario107 {

    /**
     * Declares JasperReports' JRException and IOException, so every caller must handle or rethrow
     * both.
     */
    void crearFormulario107Disco(Formulario107 formulario107, String pathJasper, String nombreCarpeta) throws JRException, IOException;

    /**
     * The 107A variant takes the same Formulario107 type as form 107, so the method called, not
     * the argument type, decides which form is built.
     */
    void crearFormulario107AenDisco(Formulario107 formulario107A, String pathJasper, String nombreCarpeta) throws JRException, IOException;

    /**
     * método encargado de formar el Map de parámetros que se necesita para generar el formulario
     * @param formulario107
     * @return
     */
    Map<String, Object> formarMapaParametros107(Formulario107 formulario107);

    /**
     * método encargado de formar el Map de parámetros para generar el formulario 107a.
     * @param formulario107a
     * @return  el Map de parámetros  
     */
    Map<String, Object> formarMapaParametros107A(Formulario107 formulario107a);
}
