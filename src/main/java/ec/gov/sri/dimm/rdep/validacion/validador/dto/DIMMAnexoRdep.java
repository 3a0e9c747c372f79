package ec.gov.sri.dimm.rdep.validacion.validador.dto;

import ec.gov.sri.anexo.Anexo;

import java.io.File;

import org.apache.commons.jxpath.Container;

/**
 * Anexo RDEP en validación: instancia única compartida por el validador y los analistas, con el archivo XML, su
 * contenedor JXPath y el Anexo.
 */
public class DIMMAnexoRdep {

	/**
	 * Single process-wide instance: the validator and all analysts share the file, container and
	 * annex stored here.
	 */
	private static DIMMAnexoRdep instancia;

	private File file;
	private Container containerXML;
	private Anexo anexo;

	private DIMMAnexoRdep() {
	}

	/**
	 * Devuelve la instancia compartida; si se indica un archivo, pasa a ser el archivo del anexo.
	 */
	public static synchronized DIMMAnexoRdep getInstance(File archivo) {
		if (instancia == null) {
			instancia = new DIMMAnexoRdep();
		}
		// A null file keeps the current one, which is how the analysts get the annex without
		// replacing it.
		if (archivo != null) {
			instancia.file = archivo;
		}
		return instancia;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public Container getContainerXML() {
		return containerXML;
	}

	public void setContainerXML(Container containerXML) {
		this.containerXML = containerXML;
	}

	public Anexo getAnexo() {
		return anexo;
	}

	public void setAnexo(Anexo anexo) {
		this.anexo = anexo;
	}
}
