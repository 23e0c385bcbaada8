/*
 * Runs a line-based command server for one client that calls configured web services and tracks
 * progress state. The constructor reads the configuration and the service model and builds the
 * Server. serviceServerRun then reads each line, picks a handler by substring match, and flushes
 * after every request. The handlers share three string fields: currentIndex, currentSubIndex and
 * currentEndFlag. Call requests advance these fields, and the state requests print them and
 * overwrite them.
 */
package interleaving.server;

import java.util.List;

import model.configInfo.ConfigInfo;
import model.configInfo.parser.ConfigInfoXMLParser;
import model.service.Service;
import model.service.ServiceModel;
import model.service.invokeUtil.ServiceInvokeUtil;
import model.service.parser.ServicesXMLParser;

/**
 * 目前只能提供简单的交互功能
 * 1. call:operatorName()
 * 2. currentIndex:${index} 或者 currentIndex:
 */
public class ServiceServer {
    private Server serviceServer;
    private ServiceInvokeUtil serviceInvoker;
    private ServiceModel serviceModel;
    /**
     * The index of the last called service, as a string; it starts at "0", and resetCurrentIndex
     * returns it to "0".
     */
    private String currentIndex;
    /**
     * Empty means no sub-service step is active. "s" means started, "e" means ended, and any other
     * value is a sub-service index or a raw client value.
     */
    private String currentSubIndex;
    private String currentEndFlag;

    /**
     * Builds everything from the parsed configuration: the listening port and the two model file
     * paths, which are given together to the services parser.
     */
    public ServiceServer() {
        ConfigInfoXMLParser configParser = new ConfigInfoXMLParser();
        ConfigInfo configInfo = configParser.parserXml();
        ServicesXMLParser serviceParser = new ServicesXMLParser();
        serviceServer = new Server(configInfo.getServiceServerPort());
        serviceInvoker = new ServiceInvokeUtil();
        String sfPath = configInfo.getServiceModelFilePath();
        String petrifPath = configInfo.getPetrinetModelFilePath();
        serviceModel = serviceParser.parserXml(sfPath,petrifPath);
        currentIndex = "0";
        currentSubIndex = "";
        currentEndFlag = "";
    }

    /**
     * call:serviceName(param)
     * 调用名称匹配的服务，只传入第一个参数
     */
    private void callRequestProcess(String line) {
        // Strips the five characters of "call:", so this assumes the prefix starts the line.
        String request = line.substring(5);
        List<Service> services = serviceModel.getServices();
        String url = "http://" + serviceModel.getIp() + serviceModel.getPath();
        String namespace = serviceModel.getNamespace();
        for (int i = 0; i < services.size(); i++) {
            Service service = services.get(i);
            // Only the service whose name stands before the "(" is called.
            if (request.split("[(]")[0].trim().equals(service.getName())) {
                String[] requestParts = request.split("[(]");
                String[] params = null;
                // For "call:book(a,b)" the parameters are ["a","b"] and only "a" is sent. For
                // "call:book()" the text after "(" is ")", and splitting it gives an empty array,
                // so params stays null.
                if (requestParts.length > 1) {
                    String[] paramStr = requestParts[1].split("[)]");
                    if (paramStr.length > 0) {
                        params = paramStr[0].split(",");
                    }
                }
                String response;
                // Null or empty params invoke the service with an empty string as its argument.
                if (params == null || params.length <= 0) {
                    response = serviceInvoker.invokeService(url + service.getPath(), namespace, service.getFunction(), "");
                } else {
                    response = serviceInvoker.invokeService(url + service.getPath(), namespace, service.getFunction(), params[0]);
                }
                System.out.println(response);
                serviceServer.printLine(response);
                // A checkService call replies but leaves currentIndex unchanged, so it can be
                // called without moving the progress state.
                if(!service.getName().equals("checkService")) {
                    this.setCurrentIndex(service.getIndex());
                }
                // Calling a service that has sub-services marks the sub step as started ("s").
                if(!service.getSubServices().isEmpty()) {
                    this.setCurrentSubIndex("s");
                }
            }
        }
    }

    /**
     * currentIndex:index
     * or currentIndex:reset
     * or currentIndex
     */
    private void currentIndexRequestProcess(String line) {
        // The reply is the value before any update in this request, made by joining the index and
        // sub index, for example "3" plus "s" gives "3s".
        serviceServer.printLine(getCurrentIndex() +getCurrentSubIndex());
        String[] parts = line.split(":");
        if (line.contains(":") && parts.length > 1) {
            // A reset only takes effect while no sub step is active; during a sub step,
            // "currentIndex:reset" just reports the state.
            if (parts[1].contains("reset") && this.getCurrentSubIndex().equals("")) {
                this.resetCurrentIndex();
            } else if(!parts[1].contains("reset")){
                this.setCurrentIndex(parts[1]);
            }
        }
    }

    /**
     * currentSubIndex
     * or currentSubIndex:reset
     * or currentSubIndex:Ready
     * or currentSubIndex:Finished
     * or currentSubIndex:s1
     * or currentSubIndex:e
     */
    private void currentSubIndexRequestProcess(String line) {
        // Like the other state handlers, this prints the current value first, then applies any
        // change.
        serviceServer.printLine(getCurrentSubIndex());
        String[] parts = line.split(":");
        if(line.contains(":") && parts.length > 1){
            String param = parts[1];
            if(param.contains("reset")) {
                this.resetCurrentSubIndex();
            } else  if (param.contains("Ready")) {
                    this.setCurrentSubIndex("s");
            } else if (param.contains("Finished")) {
                System.out.println("this.getCurrentEndFlag()"+this.getCurrentEndFlag());
                // "Finished" moves the sub step to "e" only when the end flag is exactly "true";
                // otherwise the sub index is unchanged.
                if(this.getCurrentEndFlag().equals("true")) this.setCurrentSubIndex("e");
            } else {
                // A name that matches a service stores that service's index. Otherwise the text is
                // stored as given, so "currentSubIndex:s1" stores "s1".
                Service service = serviceModel.findServiceByName(param);
                if(service != null) this.setCurrentSubIndex(service.getIndex());
                else this.setCurrentSubIndex(param);
            }
        }
    }

    /**
     * currentEndFlag:
     * or currentEndFlag:value
     * or currentEndFlag:reset
     */
    private void currentEndFlagRequestProcess(String line) {
        serviceServer.printLine(getCurrentEndFlag());
        String[] parts = line.split(":");
        // Any value other than one containing "reset" becomes the new end flag, including "true",
        // which the "Finished" sub-index request checks.
        if (line.contains(":") && parts.length > 1) {
            if(parts[1].contains("reset")){
                this.resetCurrentEndFlag();
            } else if(!parts[1].contains("reset")){
                this.setCurrentEndFlag(parts[1]);
            }
        }
    }

    private void wrongFormatResponse(){
        serviceServer.printLine("ServiceServer Request format wrong!!!");
    }

    public void serviceServerRun(){
        serviceServer.openServerSocket();
        String line = serviceServer.readLine();
        System.out.println("Client:" + line);
        // Serves requests until the client sends "end" or the stream returns null, then closes the
        // socket; one run handles one client.
        while (line != null && !line.equals("end")){
            // The tests run in order and match substrings anywhere in the line, so a line
            // containing "call:" is always treated as a call. "currentServiceEndFlag" is tested
            // before "currentEndFlag:".
            if(line.contains("call:")) {
                callRequestProcess(line);
            } else if (line.contains("currentIndex")) {
                currentIndexRequestProcess(line);
            } else if (line.contains("currentSubIndex")) {
                currentSubIndexRequestProcess(line);
            } else if (line.contains("currentServiceEndFlag")) {
                currentServiceEndFlagRequestProcess(line);
            } else if (line.contains("currentEndFlag:")) {
                currentEndFlagRequestProcess(line);
            } else {
                wrongFormatResponse();
            }
            // Flushing after each request sends the reply lines before the next read blocks.
            serviceServer.flush();
            line = serviceServer.readLine();
            System.out.println("Client:" + line);
        }
        serviceServer.closeServerSocket();
    }

    private void currentServiceEndFlagRequestProcess(String line){
        // Looks up the service whose index equals currentIndex. It replies with that service's end
        // flag, or with a fixed message if there is no such service or no flag.
        Service service = serviceModel.findServiceByIndex(this.getCurrentIndex());
        if(service != null && service.getEndFlag()!=null){
            serviceServer.printLine(service.getEndFlag());
        } else {
            serviceServer.printLine("Current service has no endFlag!!!");
        }
    }

    public ServiceInvokeUtil getServiceInvoker() {
        return serviceInvoker;
    }

    public void setServiceInvoker(ServiceInvokeUtil serviceInvoker) {
        this.serviceInvoker = serviceInvoker;
    }

    public ServiceModel getServiceModel() {
        return serviceModel;
    }

    public void setServiceModel(ServiceModel serviceModel) {
        this.serviceModel = serviceModel;
    }

    public Server getServiceServer() {
        return serviceServer;
    }

    public void setServiceServer(Server serviceServer) {
        this.serviceServer = serviceServer;
    }

    public String getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(String currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getCurrentSubIndex() {
        return currentSubIndex;
    }

    public void setCurrentSubIndex(String currentSubIndex) {
        this.currentSubIndex = currentSubIndex;
    }

    public void resetCurrentIndex(){
        this.currentIndex = "0";
    }
    public void resetCurrentSubIndex(){this.currentSubIndex = "";}

    public String getCurrentEndFlag() {
        return currentEndFlag;
    }

    public void setCurrentEndFlag(String currentEndFlag) {
        this.currentEndFlag = currentEndFlag;
    }

    public void resetCurrentEndFlag(){
        this.currentEndFlag = "";
    }

    /**
     * Serve one client on the service server port of the configuration
     */
    public static void main(String[] args) {
        new ServiceServer().serviceServerRun();
    }
}
