/*
 * Carries the outcome of a generation run: a count and an output path given at construction, plus
 * an error flag and a last-record id that are set afterwards through setters.
 */
package ec.gov.sri.dimm.rdep.dto;

public class ResultadoGeneracion107 {

    private int noFormulariosGenerados;
    private String rutaFormulariosGenerados;
    /**
     * Starts as false, and idUltimoRegistro as null, because the constructor sets neither; the
     * caller must set both explicitly after construction.
     */
    private boolean existeErrores;
    private String idUltimoRegistro;

    public ResultadoGeneracion107(int noFormulariosGenerados, String rutaFormulariosGenerados) {
        this.noFormulariosGenerados = noFormulariosGenerados;
        this.rutaFormulariosGenerados = rutaFormulariosGenerados;
    }

    public int getNoFormulariosGenerados() {
        return noFormulariosGenerados;
    }

    public void setNoFormulariosGenerados(int noFormulariosGenerados) {
        this.noFormulariosGenerados = noFormulariosGenerados;
    }

    public String getRutaFormulariosGenerados() {
        return rutaFormulariosGenerados;
    }

    public void setRutaFormulariosGenerados(String rutaFormulariosGenerados) {
        this.rutaFormulariosGenerados = rutaFormulariosGenerados;
    }

    public boolean isExisteErrores() {
        return existeErrores;
    }

    public void setExisteErrores(boolean existeErrores) {
        this.existeErrores = existeErrores;
    }

    public String getIdUltimoRegistro() {
        return idUltimoRegistro;
    }

    public void setIdUltimoRegistro(String idUltimoRegistro) {
        this.idUltimoRegistro = idUltimoRegistro;
    }    
    
}
