/*
 * Runs a conversion of one file into another, driven by an STX configuration, as an operation that
 * reports to an Eclipse progress monitor. run starts an indeterminate task and hands the whole
 * conversion to ConvertidorStx. It closes the monitor whether the conversion succeeds or fails.
 */
package ec.gov.sri.dimm.rdep.transformacion;

import ec.gob.sri.dimm.api.logger.PluginLogger;
import ec.gov.sri.dimm.rdep.validacion.convertidor.ConvertidorStx;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * <p>
 * Ejecuta la transformacion del xml
 * </p>
 */
public class OperacionTransformarXml implements IRunnableWithProgress {
	/*
	 * Archivo con la informacion original
	 */
	private File archivoOriginal;
	/*
	 * Archivo de configuracion STX
	 */
	private String rutaStx;
	/*
	 * Archivo con la informacion transformada
	 */
	private File archivoTransformado;

	public OperacionTransformarXml(File archivoOriginal, String rutaStx,
			File archivoTransformado) {
		super();
		this.archivoOriginal = archivoOriginal;
		this.rutaStx = rutaStx;
		this.archivoTransformado = archivoTransformado;
	}

	@Override
	public void run(IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {

		monitor.beginTask("Preparando la conversión del anexo", IProgressMonitor.UNKNOWN);
		monitor.setTaskName("Aplicando conversión de archivo");

		// A new converter is created for each run, so runs share no converter instance.
		ConvertidorStx convertidorStx = new ConvertidorStx();
		try {
			convertidorStx.convertirArchivo(archivoOriginal, rutaStx,
					archivoTransformado);
		} catch (Exception e) {
			PluginLogger.logError("Error en la conversión del archivo",
					"ec.gov.sri.dimm.rdep", e);
			// Any exception is logged, the monitor is closed, and the cause is rethrown wrapped in
			// InvocationTargetException, which is how the IRunnableWithProgress contract reports
			// failures.
			monitor.done();
			throw new InvocationTargetException(e);
		}

		monitor.done();
	}

}
